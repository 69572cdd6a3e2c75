package event;

/**
 * status: 1 connected, 2 disconnected. eventType: 1 wifi, 2 mobile, 3 none, 4 other.
 * level: signal strength 1 to 4.
 */
public class ConnectionEvent {
    public int status;
    public int eventType;
    public int level;

    public ConnectionEvent(int status, int eventType, int level) {
        this.status = status;
        this.eventType = eventType;
        this.level = level;
    }
}

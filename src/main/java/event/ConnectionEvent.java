package event;

/**
 * status: 1 connected, 2 disconnected. networkType: 1 wifi, 2 mobile, 3 none, 4 other.
 * signalStrength: 1 to 4.
 */
public class ConnectionEvent {
    public int status;
    public int networkType;
    public int signalStrength;

    public ConnectionEvent(int status, int networkType, int signalStrength) {
        this.status = status;
        this.networkType = networkType;
        this.signalStrength = signalStrength;
    }
}

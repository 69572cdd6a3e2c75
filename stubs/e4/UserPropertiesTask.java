// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

/**
 * Task that reads the user properties into a receiver; with no measurement service the receiver
 * gets no result.
 */
public final class UserPropertiesTask implements Runnable {
    public final MeasurementClient client;
    public final String first;
    public final String second;
    public final boolean flag;
    public final BundleReceiver receiver;

    public UserPropertiesTask(MeasurementClient client, String first, String second, boolean flag, BundleReceiver receiver) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.send(null);
    }
}

// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

/**
 * Task that reads the maximum number of user properties into a receiver; with no measurement
 * service the receiver gets no result.
 */
public final class MaxUserPropertiesTask implements Runnable {
    public final MeasurementClient client;
    public final String value;
    public final BundleReceiver receiver;

    public MaxUserPropertiesTask(MeasurementClient client, String value, BundleReceiver receiver) {
        this.client = client;
        this.value = value;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.send(null);
    }
}

// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

/**
 * Task that reads one value (by kind) into a receiver; with no measurement service the receiver
 * gets no result.
 */
public final class ValueTask implements Runnable {
    public final MeasurementClient client;
    public final BundleReceiver receiver;
    public final int kind;

    public ValueTask(MeasurementClient client, BundleReceiver receiver, int kind) {
        this.client = client;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        receiver.send(null);
    }
}

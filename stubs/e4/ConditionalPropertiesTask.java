// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

import android.os.Bundle;

/**
 * Task that clears a conditional user property, or reads them into a receiver; with no
 * measurement service the receiver gets no result.
 */
public final class ConditionalPropertiesTask implements Runnable {
    public final MeasurementClient client;
    public final String first;
    public final String second;
    public final Bundle bundle;
    public final BundleReceiver receiver;

    public ConditionalPropertiesTask(MeasurementClient client, String first, String second, Bundle bundle) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.bundle = bundle;
        this.receiver = null;
    }

    public ConditionalPropertiesTask(MeasurementClient client, String first, String second, BundleReceiver receiver) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.bundle = null;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver != null) {
            receiver.send(null);
        }
    }
}

// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

import android.os.Bundle;

/**
 * Task of one string call (kind 0 begin, 1 end an ad exposure) or of one bundle call (a
 * conditional user property); with no measurement service it sends nothing.
 */
public final class CallTask implements Runnable {
    public final MeasurementClient client;
    public final String value;
    public final Bundle bundle;
    public final int kind;

    public CallTask(MeasurementClient client, String value, int kind) {
        this.client = client;
        this.value = value;
        this.bundle = null;
        this.kind = kind;
    }

    public CallTask(MeasurementClient client, Bundle bundle) {
        this.client = client;
        this.value = null;
        this.bundle = bundle;
        this.kind = 2;
    }

    @Override
    public void run() {
    }
}

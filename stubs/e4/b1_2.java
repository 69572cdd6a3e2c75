// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

import android.os.Bundle;

/**
 * Task that clears a conditional user property, or reads them into a receiver; with no
 * measurement service the receiver gets no result.
 */
public final class b1_2 implements Runnable {
    public final o1_2 client;
    public final String first;
    public final String second;
    public final Bundle bundle;
    public final n0_2 receiver;

    public b1_2(o1_2 client, String first, String second, Bundle bundle) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.bundle = bundle;
        this.receiver = null;
    }

    public b1_2(o1_2 client, String first, String second, n0_2 receiver) {
        this.client = client;
        this.first = first;
        this.second = second;
        this.bundle = null;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        if (receiver != null) {
            receiver.b(null);
        }
    }
}

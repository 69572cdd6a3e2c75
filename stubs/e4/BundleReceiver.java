// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Receives the result bundle of one task; readers wait for it up to a timeout.
 */
public final class BundleReceiver {
    private final CountDownLatch done = new CountDownLatch(1);
    private Bundle result;

    public void send(Bundle bundle) {
        result = bundle;
        done.countDown();
    }

    public Bundle getBundle(long timeoutMillis) {
        try {
            done.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return null;
        }
        return result;
    }

    public String getString(long timeoutMillis) {
        return (String) resultOf(getBundle(timeoutMillis), String.class);
    }

    /**
     * The bundle's "r" value when it is of type cls, else null.
     */
    public static Object resultOf(Bundle bundle, Class<?> cls) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get("r");
        return cls.isInstance(value) ? value : null;
    }
}

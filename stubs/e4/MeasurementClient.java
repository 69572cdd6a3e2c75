// Stand-in: an internal type of Google's measurement SDK, which no served package offers; only the members the bundled copy in src/main/java calls.
package e4;

import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The measurement client. Its calls run as tasks on executor; the app has no measurement service, so
 * they send nothing and their receivers get no result. eventIdCount counts the event ids made without it.
 */
public class MeasurementClient {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public int eventIdCount;

    /**
     * Logs an event on the calling thread; with no service it is dropped.
     */
    public void logEvent(String origin, String name, Bundle params) {
    }
}

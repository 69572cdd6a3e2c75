// Stand-in: an internal type of Google Play services' cloud messaging, which no served package offers; only the members the bundled copy in src/main/java calls.
package k3;

import java.util.HashMap;
import java.util.Map;

/**
 * The cloud-messaging request manager: its pending responses by request id.
 */
public class RequestManager {
    public final Map<String, Object> pendingResponses = new HashMap<>();
}

// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.sync;

public final class SyncGuard {
    /**
     * Work run as one critical section.
     */
    public interface Section {
        Object execute();
    }
}

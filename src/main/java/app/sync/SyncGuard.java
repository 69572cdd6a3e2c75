package app.sync;

public final class SyncGuard {
    /**
     * Work run as one critical section.
     */
    public interface Section {
        Object execute();
    }
}

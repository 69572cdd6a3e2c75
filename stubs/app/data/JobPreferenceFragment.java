// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.data;

import app.writers.LogWriter;

/**
 * The transport event store: its log, its metadata rows and the callbacks run on its database.
 */
public final class JobPreferenceFragment {
    public static LogWriter logger;

    /**
     * Runs on a cursor of the store.
     */
    public interface SelectionCallback {
        Object process(Object input);
    }

    /**
     * Runs on the store's database.
     */
    public interface RefreshCallback {
        Object process(Object input);
    }

    /**
     * One metadata key and value.
     */
    public static final class SkillItem {
        public final String key;
        public final String value;

        public SkillItem(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}

// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.data;

/**
 * The transport event store: its metadata rows and the callbacks run on its database.
 */
public final class EventStore {
    /**
     * Runs on a cursor of the store.
     */
    public interface CursorFunction {
        Object process(Object input);
    }

    /**
     * Runs on the store's database.
     */
    public interface DatabaseFunction {
        Object process(Object input);
    }

    /**
     * One metadata key and value.
     */
    public static final class MetadataEntry {
        public final String key;
        public final String value;

        public MetadataEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}

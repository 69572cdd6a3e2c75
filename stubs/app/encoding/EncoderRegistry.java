// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.encoding;

/**
 * The encoders known by default.
 */
public final class EncoderRegistry {
    public static final Entry defaultEntry = new Entry();

    /**
     * One registered encoder.
     */
    public static final class Entry {
    }
}

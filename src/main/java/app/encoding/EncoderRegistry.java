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

package codec;

/**
 * Writes one object into an encoder context.
 */
public interface ObjectEncoder {
    void encode(Object obj, Object context);
}

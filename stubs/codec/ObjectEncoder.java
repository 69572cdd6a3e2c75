// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package codec;

/**
 * Writes one object into an encoder context.
 */
public interface ObjectEncoder {
    void encode(Object obj, Object context);
}

// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package codec;

/**
 * Context an object encoder writes into.
 */
public interface EncoderContext {
}

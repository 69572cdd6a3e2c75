package codec;

/**
 * Context an object encoder writes into.
 */
public interface EncoderContext {
}

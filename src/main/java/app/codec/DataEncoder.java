package app.codec;

/**
 * Encoder of a request body.
 */
public interface DataEncoder {
}

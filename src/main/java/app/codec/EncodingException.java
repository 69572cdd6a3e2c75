package app.codec;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}

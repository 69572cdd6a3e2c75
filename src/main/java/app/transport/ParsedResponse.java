package app.transport;

/**
 * The server's reply: how long to wait before the next request.
 */
public final class ParsedResponse {
    public final long waitMillis;

    public ParsedResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }
}

// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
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

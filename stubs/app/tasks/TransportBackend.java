// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.tasks;

import java.net.URL;

import app.codec.DataEncoder;
import app.transport.RequestBody;

/**
 * Backend settings that TaskDispatcher kind 0 sends a request with, and the reply it returns.
 */
public final class TransportBackend {
    public DataEncoder encoder;
    public int readTimeout;

    public static final class Request {
        public URL url;
        public String apiKey;
        public RequestBody body;
    }

    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long waitMillis;

        public Response(int code, URL redirectUrl, long waitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.waitMillis = waitMillis;
        }
    }
}

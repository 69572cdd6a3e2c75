// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.encoding;

import app.codec.DataEncoder;

public final class JsonEncoder implements DataEncoder {
    public EncoderConfig config;
}

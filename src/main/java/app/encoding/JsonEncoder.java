package app.encoding;

import app.codec.DataEncoder;

public final class JsonEncoder implements DataEncoder {
    public EncoderConfig config;
}

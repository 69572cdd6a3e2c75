// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.encoding;

import java.util.Map;

/**
 * The encoders a JsonEncoder was built with.
 */
public final class EncoderConfig {
    public Map<Class<?>, Object> objectEncoders;
    public Map<Class<?>, Object> valueEncoders;
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}

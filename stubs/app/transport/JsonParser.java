// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.transport;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Reads the "nextRequestWaitMillis" of a JSON reply; other names are skipped.
 */
public final class JsonParser {
    public static Object parse(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        long waitMillis = 0L;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                waitMillis = jsonReader.nextLong();
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new ParsedResponse(waitMillis);
    }
}

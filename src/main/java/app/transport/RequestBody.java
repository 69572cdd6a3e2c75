package app.transport;

/**
 * Body of a transport request, written as JSON by app.encoding.JsonWriter.
 */
public class RequestBody {
}

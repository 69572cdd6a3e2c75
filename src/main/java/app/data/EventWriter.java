package app.data;

/**
 * Writer of transport events.
 */
public interface EventWriter {
}

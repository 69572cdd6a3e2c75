package app.writers;

/**
 * Log of the event store.
 */
public interface LogWriter {
}

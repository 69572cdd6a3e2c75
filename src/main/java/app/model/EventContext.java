package app.model;

/**
 * A stored transport context whose events are to be sent.
 */
public final class EventContext {
}

// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.model;

/**
 * A stored transport context whose events are to be sent.
 */
public final class EventContext {
}

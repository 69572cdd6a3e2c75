// Stand-in: an internal type of Firebase's datatransport and encoders, which no served package offers; only the members the bundled copy in src/main/java calls.
package app.scheduling;

import app.model.EventContext;

/**
 * Sends the events of every stored context (TaskDispatcher kind 2).
 */
public final class EventScheduler {
    public EventStore events;
    public Sender sender;

    public interface EventStore {
        Iterable<EventContext> loadAll();
    }

    public interface Sender {
        void send(EventContext eventContext, int attempt);
    }
}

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

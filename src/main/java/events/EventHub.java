package events;

/**
 * Publisher of the app's events.
 */
public interface EventHub {
}

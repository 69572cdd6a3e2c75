// Stand-in: an internal type of Firebase's component runtime, which no served package offers; only the members the bundled copy in src/main/java calls.
package events;

/**
 * Publisher of the app's events.
 */
public interface EventHub {
}

// Stand-in: an internal type of Firebase's component runtime, which no served package offers; only the members the bundled copy in src/main/java calls.
package providers;

/**
 * Supplies one value on demand.
 */
public interface ValueProvider {
    Object get();
}

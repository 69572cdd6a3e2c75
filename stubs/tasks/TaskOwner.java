// Stand-in: an internal type of Firebase's component runtime, which no served package offers; only the members the bundled copy in src/main/java calls.
package tasks;

/**
 * The runtime that owns the components and builds them on request.
 */
public class TaskOwner {
}

// Stand-in: an internal type of Firebase's component runtime, which no served package offers; only the members the bundled copy in src/main/java calls.
package tasks;

/**
 * Builds a component's value from the request it gets.
 */
public interface TaskRunner {
    Object run(TaskRequest request);
}

package tasks;

/**
 * Builds a component's value from the request it gets.
 */
public interface TaskRunner {
    Object run(TaskRequest request);
}

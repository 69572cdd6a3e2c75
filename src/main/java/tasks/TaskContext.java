package tasks;

/**
 * One component: the runner that builds its value.
 */
public class TaskContext {
    public final TaskRunner runner;

    public TaskContext(TaskRunner runner) {
        this.runner = runner;
    }
}

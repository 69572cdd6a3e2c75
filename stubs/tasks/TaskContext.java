// Stand-in: an internal type of Firebase's component runtime, which no served package offers; only the members the bundled copy in src/main/java calls.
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

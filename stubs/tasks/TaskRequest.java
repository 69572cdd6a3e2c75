// Stand-in: an internal type of Firebase's component runtime, which no served package offers; only the members the bundled copy in src/main/java calls.
package tasks;

/**
 * What a component is built from: the component and the runtime that owns it.
 */
public final class TaskRequest {
    public final TaskContext context;
    public final TaskOwner owner;

    public TaskRequest(TaskContext context, TaskOwner owner) {
        this.context = context;
        this.owner = owner;
    }
}

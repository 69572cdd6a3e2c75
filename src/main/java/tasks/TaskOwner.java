package tasks;

/**
 * The runtime that owns the components and builds them on request.
 */
public class TaskOwner {
    public static final int DEFAULT_VALUE = 0;
}

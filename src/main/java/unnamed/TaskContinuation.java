package unnamed;

/** What runs when a task has succeeded: it gets the task's result and gives the next task (or null). */
public interface TaskContinuation {
    PendingTask then(Object value) throws Exception;
}

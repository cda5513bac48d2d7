package unnamed;

/** The outcome of a task a continuation runs on: its result, error or cancellation. */
public final class TaskResult {
    public final Object result;
    public final Exception error;
    public final boolean cancelled;

    public TaskResult(Object result, Exception error, boolean cancelled) {
        this.result = result;
        this.error = error;
        this.cancelled = cancelled;
    }
}

package unnamed;

/** A message with its kind and result, queued on a TaskQueue. */
public final class TaskMessage {
    public final int kind;
    public final TaskResult result;

    public TaskMessage(int kind, TaskResult result) {
        this.kind = kind;
        this.result = result;
    }
}

package unnamed;

import java.util.concurrent.Executor;

/**
 * Kind 10: the task queue of the thread that runs a task sequence (kept by the ValueHolder that
 * sequences tasks, see ValueHolder.submitChained): the thread working through it and the next task
 * with its executor, so that a task started from a finishing task runs after it rather than inside it.
 */
public final class TaskQueueState {
    public final int kind;
    public final boolean flag;
    public Thread thread;
    public Runnable nextTask;
    public Executor nextExecutor;

    public TaskQueueState(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}

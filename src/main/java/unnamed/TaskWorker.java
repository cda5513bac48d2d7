/*
 * Wraps each submitted job in a PendingTask, which the executor's run completes with the job's
 * result or fails with whatever it threw.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs jobs on its executor, one PendingTask each. */
public final class TaskWorker {
    public final Executor executor;

    public TaskWorker(Executor executor) {
        this.executor = executor;
    }

    public PendingTask submit(Callable job) {
        PendingTask task = new PendingTask();
        executor.execute(() -> {
            try {
                task.complete(job.call());
            } catch (Throwable e) {
                task.fail(e);
            }
        });
        return task;
    }
}

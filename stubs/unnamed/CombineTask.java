// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): the last step of
// a combined future: runs the task on its executor and completes the future with its result.
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class CombineTask implements Runnable {
    public final CombinedTaskFuture future;
    public final Callable task;
    public final Executor executor;

    public CombineTask(CombinedTaskFuture future, Callable task, Executor executor) {
        this.future = future;
        this.task = task;
        this.executor = executor;
    }

    @Override
    public void run() {
        executor.execute(() -> {
            try {
                future.set(task.call());
            } catch (Exception e) {
                future.setException(e);
            }
        });
    }
}

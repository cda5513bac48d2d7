/*
 * Wraps a listening executor service. a submits a runnable and returns a future that completes
 * when the runnable finishes, while execute hands a command to the service without returning a
 * future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Executor;

/** An executor whose a runs a task and gives its future. */
public final class UploadExecutor implements Executor {
    public final ListeningExecutorService service;

    public UploadExecutor(ListeningExecutorService service) {
        this.service = service;
    }

    public ListenableFuture a(Runnable task) {
        return service.submit(task);
    }

    @Override
    public void execute(Runnable command) {
        service.execute(command);
    }
}

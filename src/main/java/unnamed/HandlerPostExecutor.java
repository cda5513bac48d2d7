/*
 * Executor whose execute queues the task with post, so it runs later on the handler's thread
 * rather than the caller's.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Posts tasks to a handler. */
public final class HandlerPostExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerPostExecutor(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

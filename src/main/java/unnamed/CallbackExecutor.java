package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs completion callbacks on a pool of the given number of threads. */
public final class CallbackExecutor implements Executor {
    private final ExecutorService pool;

    public CallbackExecutor(int threads) {
        this.pool = Executors.newFixedThreadPool(threads);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}

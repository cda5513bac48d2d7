// Stand-in for the ads SDK's shared executors (the ads SDK is not served): one background thread.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    public static final Executor background = backgroundExecutor;

    private ExecutorHolder() {
    }
}

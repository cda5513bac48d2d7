package unnamed;

import android.graphics.Typeface;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Hands the result of the emoji font load to the init callback, then shuts down the executor
 * that the load ran on.
 */
public final class ExecutorLoaderCallback {
    public final BundleParcelUtil initCallback;
    public final ThreadPoolExecutor executor;

    public ExecutorLoaderCallback(BundleParcelUtil initCallback, ThreadPoolExecutor executor) {
        this.initCallback = initCallback;
        this.executor = executor;
    }

    public void onLoaded(Typeface typeface) {
        try {
            initCallback.onLoaded(typeface);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            initCallback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}

package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** Executor and process helpers of library code. */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    /**
     * An executor that fails the future when the given executor rejects its listener, so the
     * future never stays pending.
     */
    public static Executor wrapExecutor(Executor executor, AbstractFuture future) {
        return command -> {
            try {
                executor.execute(command);
            } catch (RejectedExecutionException e) {
                if (future instanceof CatchingFutureBase) {
                    ((CatchingFutureBase) future).fail(e);
                } else if (future instanceof TransformFutureBase) {
                    ((TransformFutureBase) future).fail(e);
                } else {
                    future.cancel(false);
                }
            }
        };
    }

    /** The process name from ActivityThread, or null when it cannot be read. */
    public static String readProcessName() {
        try {
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method currentProcessName = activityThread.getDeclaredMethod("currentProcessName");
            Object name = currentProcessName.invoke(null);
            return name instanceof String ? (String) name : null;
        } catch (Exception e) {
            return null;
        }
    }
}

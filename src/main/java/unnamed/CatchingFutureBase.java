package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.ExecutionException;

/**
 * A future that takes its input's value, or, when the input failed with an error of the given
 * type, what the fallback makes of that error. It runs as the input's listener.
 */
public abstract class CatchingFutureBase extends AbstractFuture<Object> implements Runnable {
    public static final int INIT_FLAG = 0;

    public final ListenableFuture input;
    public final Class exceptionType;

    protected CatchingFutureBase(ListenableFuture input, Class exceptionType) {
        this.input = input;
        this.exceptionType = exceptionType;
    }

    protected abstract void fallback(Throwable error) throws Exception;

    @Override
    public void run() {
        Throwable error;
        try {
            set(Uninterruptibles.getUninterruptibly(input));
            return;
        } catch (ExecutionException e) {
            error = e.getCause();
        } catch (Throwable e) {
            error = e;
        }
        if (!exceptionType.isInstance(error)) {
            setException(error);
            return;
        }
        try {
            fallback(error);
        } catch (Throwable e) {
            setException(e);
        }
    }

    boolean fail(Throwable error) {
        return setException(error);
    }
}

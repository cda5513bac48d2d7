/*
 * Turns another future's outcome into this one: run waits for the input, unwraps an execution
 * failure to its cause, and passes a value to the subclass's transform, which must call set
 * itself. Any throwable from reading the input or from transform becomes this future's exception.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.concurrent.ExecutionException;

/**
 * A future made from its input's value by a function; an input error passes through. It runs as
 * the input's listener.
 */
public abstract class TransformFutureBase extends AbstractFuture<Object> implements Runnable {
    public static final int INIT_FLAG = 0;

    public final ListenableFuture input;

    protected TransformFutureBase(ListenableFuture input) {
        this.input = input;
    }

    protected abstract void transform(Object value) throws Exception;

    @Override
    public void run() {
        Object value;
        try {
            // Blocks until the input is done and ignores interrupts, so run should only be called
            // once the input has completed.
            value = Uninterruptibles.getUninterruptibly(input);
        } catch (ExecutionException e) {
            setException(e.getCause());
            return;
        } catch (Throwable e) {
            setException(e);
            return;
        }
        try {
            transform(value);
        } catch (Throwable e) {
            setException(e);
        }
    }

    boolean fail(Throwable error) {
        return setException(error);
    }
}

/*
 * Completes with function.apply of the input's value. An exception from apply is caught by the
 * base class's run and fails this future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A TransformFutureBase whose function gives the value. */
public final class TransformTask extends TransformFutureBase {
    public final ErrorMapper function;

    public TransformTask(ListenableFuture input, ErrorMapper function) {
        super(input);
        this.function = function;
    }

    @Override
    protected void transform(Object value) throws Exception {
        set(function.apply(value));
    }
}

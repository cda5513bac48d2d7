package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A TransformFutureBase whose function gives a future that it then follows. */
public final class AsyncTransformTask extends TransformFutureBase {
    public final AsyncFunction function;

    public AsyncTransformTask(ListenableFuture input, AsyncFunction function) {
        super(input);
        this.function = function;
    }

    @Override
    protected void transform(Object value) throws Exception {
        setFuture(function.apply(value));
    }
}

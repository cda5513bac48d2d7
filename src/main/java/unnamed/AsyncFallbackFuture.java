package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A CatchingFutureBase whose fallback maps the error to a future that it then follows. */
public final class AsyncFallbackFuture extends CatchingFutureBase {
    public final AsyncFunction function;

    public AsyncFallbackFuture(ListenableFuture input, Class exceptionType, AsyncFunction function) {
        super(input, exceptionType);
        this.function = function;
    }

    @Override
    protected void fallback(Throwable error) throws Exception {
        setFuture(function.apply(error));
    }
}

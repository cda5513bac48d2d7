package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A CatchingFutureBase whose fallback maps the error to a value. */
public final class FallbackFuture extends CatchingFutureBase {
    public final ErrorMapper function;

    public FallbackFuture(ListenableFuture input, Class exceptionType, ErrorMapper function) {
        super(input, exceptionType);
        this.function = function;
    }

    @Override
    protected void fallback(Throwable error) throws Exception {
        set(function.apply(error));
    }
}

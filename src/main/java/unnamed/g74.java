package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import java.util.concurrent.Executor;

/** The future of an upload; s registers listeners on it. */
public abstract class g74 extends AbstractFuture<Object> {
    public final Listeners s = new Listeners();

    /** Adds listeners to the future. */
    public final class Listeners {
        public void b(Runnable listener, Executor executor) {
            addListener(listener, executor);
        }
    }

    boolean complete(Object value) {
        return set(value);
    }

    boolean fail(Throwable error) {
        return setException(error);
    }
}

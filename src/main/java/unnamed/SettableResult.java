package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/** A future completed from outside; setFailure completes it with an error. */
public final class SettableResult extends AbstractFuture<Object> {
    public boolean setFailure(Throwable error) {
        return setException(error);
    }
}

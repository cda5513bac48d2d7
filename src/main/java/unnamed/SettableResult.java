package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/** A future completed from outside; setFailure completes it with an error. */
public class SettableResult extends AbstractFuture<Object> {
    public boolean complete(Object value) {
        return set(value);
    }

    public boolean fail(Exception error) {
        return setException(error);
    }

    public boolean setFailure(Throwable error) {
        return setException(error);
    }
}

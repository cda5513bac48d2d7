/*
 * Async fallback step that discards the Throwable it is given and restarts the owner's work by
 * calling retryFrom with the index stored at construction.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class RetryFromIndex implements AsyncTransform {
    public final DrcResult2 owner;
    public final int index;

    public RetryFromIndex(DrcResult2 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final ListenableFuture apply(Object object) {
        Throwable error = (Throwable)object;
        return owner.retryFrom(index);
    }
}

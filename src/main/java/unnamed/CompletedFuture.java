package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** EMPTY: the already completed future (value null) that a new task sequence starts from (ValueHolder). */
public final class CompletedFuture {
    public static final ListenableFuture<Object> EMPTY = Futures.immediateFuture(null);

    private CompletedFuture() {
    }
}

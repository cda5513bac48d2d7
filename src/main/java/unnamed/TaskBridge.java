package unnamed;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Kind 5: the call of a sequenced task (ValueHolder.submitChained): it runs callable only if its
 * SequencedExecutor can still start, else it gives a cancelled future. Kind 13: the partner of a
 * saved-state store (ValueHolder kind 13), which only holds the store.
 */
public final class TaskBridge implements AsyncCallable<Object> {
    public final int kind;
    public final Object owner;
    public final AsyncCallable<Object> callable;

    public TaskBridge(SavedStateStore store) {
        this.kind = 13;
        this.owner = store;
        this.callable = null;
    }

    public TaskBridge(SequencedExecutor executor, int kind, AsyncCallable<Object> callable) {
        this.kind = kind;
        this.owner = executor;
        this.callable = callable;
    }

    @Override
    public ListenableFuture<Object> call() throws Exception {
        if (kind != 5) {
            throw new UnsupportedOperationException("TaskBridge kind " + kind + " has no call");
        }
        if (!((SequencedExecutor) owner).trySetStarted()) {
            return Futures.immediateCancelledFuture();
        }
        return callable.call();
    }
}

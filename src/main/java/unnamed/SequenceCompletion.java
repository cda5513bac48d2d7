package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Kind 1: ends one step of a task sequence (ValueHolder.submitChained). When the task is done, the
 * next step may wait on the previous step's future; when the caller cancelled the returned future before
 * the task started, the task is cancelled too.
 */
public final class SequenceCompletion implements Runnable {
    private final InterruptibleFutureTask<?> task;
    private final SettableTaskFuture<Object> next;
    private final ListenableFuture<?> previous;
    private final ListenableFuture<?> output;
    private final SequencedExecutor executor;
    public final int kind;

    @SuppressWarnings("unchecked")
    public SequenceCompletion(InterruptibleFutureTask<?> task, SettableTaskFuture<?> next, ListenableFuture<?> previous,
            ListenableFuture<?> output, SequencedExecutor executor, int kind) {
        this.task = task;
        this.next = (SettableTaskFuture<Object>) next;
        this.previous = previous;
        this.output = output;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (task.isDone()) {
            next.setFuture(previous);
        } else if (output.isCancelled() && executor.trySetCancelled()) {
            task.cancel(false);
        }
    }
}

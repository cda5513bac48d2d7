package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs one task of a sequence (ValueHolder.submitChained) on the delegate executor once the task before
 * it is done, unless it was cancelled first; the state moves from NOT_RUN to STARTED or CANCELLED once.
 */
public final class SequencedExecutor extends AtomicReference<RunState> implements Executor {
    public Executor delegate;
    public Object sequencer;

    public SequencedExecutor(RunState state) {
        super(state);
    }

    @Override
    public void execute(Runnable task) {
        if (get() == RunState.CANCELLED) {
            return;
        }
        Executor executor = delegate;
        // The executor and the sequencer are dropped once the task is handed on.
        delegate = null;
        sequencer = null;
        if (executor == null) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    public boolean trySetStarted() {
        return compareAndSet(RunState.NOT_RUN, RunState.STARTED);
    }

    public boolean trySetCancelled() {
        return compareAndSet(RunState.NOT_RUN, RunState.CANCELLED);
    }
}

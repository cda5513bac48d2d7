package unnamed;

import java.util.concurrent.TimeoutException;

/** A task that completes once with a result or an error; waiters are woken, targets told the result. */
public class PendingTask {
    public interface Receiver {
        void onComplete(PendingTask task);
    }

    public Object result;
    public Throwable error;
    public boolean done;

    /** Continuations waiting for this task (continueOnSuccess). */
    private java.util.List<ContinuationTask> continuations;

    public synchronized void complete(Object result) {
        this.result = result;
        this.done = true;
        notifyAll();
        runContinuations();
    }

    public synchronized void fail(Throwable error) {
        this.error = error;
        this.done = true;
        notifyAll();
        runContinuations();
    }

    /**
     * Runs next's continuation on this task's result once it has succeeded (at once when it already has) and
     * returns next's task; a failure of this task fails that task. The executors of the callers (the crash
     * reporter stand-in's) run work on the calling thread.
     */
    public synchronized PendingTask continueOnSuccess(TaskExecutor executor, ContinuationTask next) {
        if (done) {
            runContinuation(next);
        } else {
            if (continuations == null) {
                continuations = new java.util.ArrayList<>();
            }
            continuations.add(next);
        }
        return next.resultSource.task;
    }

    private void runContinuations() {
        if (continuations != null) {
            for (ContinuationTask next : continuations) {
                runContinuation(next);
            }
            continuations = null;
        }
    }

    private void runContinuation(ContinuationTask next) {
        if (error != null) {
            next.resultSource.setException(error instanceof Exception ? (Exception) error : new Exception(error));
            return;
        }
        try {
            next.resultSource.setResult(next.continuation.then(new TaskResult(result, null, false)));
        } catch (Exception e) {
            next.resultSource.setException(e);
        }
    }

    /** Waits up to timeoutMs for the task; its error is thrown, a task still running gives a TimeoutException. */
    public synchronized Object await(long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                throw new TimeoutException();
            }
            wait(left);
        }
        if (error instanceof Exception) {
            throw (Exception) error;
        }
        if (error != null) {
            throw new Exception(error);
        }
        return result;
    }

    /** Tells target (a Receiver) that this task is complete. */
    public void deliver(Object target) {
        if (target instanceof Receiver) {
            ((Receiver) target).onComplete(this);
        }
    }
}

/*
 * Passes a PendingTask's completion on to a callback on a chosen Executor. onTaskComplete filters
 * by kind: kind 0 schedules only on cancellation, kind 2 only on a failure that is not a
 * cancellation, and kind 3 only on success, while kinds 1 and 4 schedule on any completion. Kind 4
 * holds a continuation and a result task, and onSuccess, onFailure and onCanceled forward to that
 * result task.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Passes the outcome of a {@link PendingTask} on to a listener or continuation on the given
 * {@link Executor}; {@link #kind} tells which outcome is passed on.
 */
public final class ExecutorTaskListener implements TaskListener, SuccessListener, FailureListener, CancelListener {
    public final Object lock;

	public final Object listener;
    public final Executor executor;
    public final int kind;

    /**
     * The kind 0 to 3 constructors each create a fresh private lock object. The kind 4 constructor
     * instead stores the continuation in lock and the result task in listener.
     */
    public ExecutorTaskListener(Executor executor, CancelListener listener) {
        kind=0;
        this.lock=new Object();
        this.executor = executor;
        this.listener=listener;
    }

    public ExecutorTaskListener(Executor executor, CompletionListener listener) {
        kind=1;
        this.lock=new Object();
        this.executor = executor;
        this.listener=listener;
    }

    public ExecutorTaskListener(Executor executor, FailureListener listener) {
        kind=2;
        this.lock=new Object();
        this.executor = executor;
        this.listener=listener;
    }

    public ExecutorTaskListener(Executor executor, SuccessListener listener) {
        kind=3;
        this.lock=new Object();
        this.executor = executor;
        this.listener=listener;
    }

    /**
     * @param executor to run on.
     * @param continuation to run.
     * @param tcs task receiving the outcome of the continuation.
     */
    public ExecutorTaskListener(Executor executor, TaskContinuation continuation, PendingTask tcs) {
        kind=4;
        this.executor = executor;
        this.lock=continuation;
        this.listener=tcs;
    }

    @Override
    public final void onTaskComplete(PendingTask task) {
        switch(kind) {
        case 4:
            this.executor.execute(
                    new TaskHandoff(
                            this,
                            task,  24, false));
        	break;
        case 1:
            synchronized (lock) {
            }
            this.executor.execute(
                new TaskNotifier(
                            this,
                            task, 12, false));
        	break;
        case 0:
            // Only canceled tasks reach a cancel listener. The null check runs under lock and
            // returns without scheduling anything.
            if (task.canceled) {
                synchronized(this.lock) {
                    if (listener == null) {
                        return;
                    }
                }
                this.executor.execute(new ListenerNotifier(19, this));
            }
        	break;
        case 2:
            // A canceled task also counts as unsuccessful, so the canceled check keeps
            // cancellations away from failure listeners.
            if (!task.isSuccessful() && !task.canceled) {
                synchronized(this.lock) {
                    if (listener == null) {
                        return;
                    }
                }
                this.executor.execute(
                                new TaskHandoff(
                                        this, task,  18, false));
            }
        	break;
        default:
            if (task.isSuccessful()) {
                synchronized(this.lock) {
                    if (listener == null) {
                        return;
                    }
                }
                this.executor.execute(new TaskNotifier(this, task, 17, false));
            }
        	break;
        }
    }


    /**
     * These three callbacks cast listener to PendingTask, so they rely on the kind 4 constructor,
     * where listener is the task that receives the continuation's outcome.
     */
    @Override
    public void onCanceled() {
    	((PendingTask)this.listener).cancel();
    }



    @Override
    public void onSuccess(Object result) {
		((PendingTask)this.listener).setResult(result);
    }

    @Override
    public void onFailure(final Exception exception) {
		((PendingTask)this.listener).setException(exception);
    }
}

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

    public synchronized void complete(Object result) {
        this.result = result;
        this.done = true;
        notifyAll();
    }

    public synchronized void fail(Throwable error) {
        this.error = error;
        this.done = true;
        notifyAll();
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

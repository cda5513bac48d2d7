package unnamed;

/**
 * Counts outstanding parts down to zero (TaskRunnable4 case 0): the last part finishes the
 * tracker, a count below zero records a failure, a cancelled tracker is left alone.
 */
public class CountdownTracker {
    public final Object lock = new Object();
    public boolean cancelled;
    public long count;
    public Throwable failure;
    public boolean finished;

    public CountdownTracker(long count) {
        this.count = count;
    }

    /** Marks the tracker finished and wakes the threads waiting for it. */
    public void finish() {
        synchronized (lock) {
            finished = true;
            lock.notifyAll();
        }
    }
}

package unnamed;

/** Holds a runnable that is to run once (TaskRunnable4 case 9). */
public final class PendingRunnableHolder {
    public Runnable pending;
}

package unnamed;

/** Counts connections still pending (TaskRunnable4 case 28 counts one down). */
public final class ConnectionTracker {
    public int pending;
}

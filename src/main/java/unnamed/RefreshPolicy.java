package unnamed;

/** Refreshes once the time since the last refresh has reached 5 minutes (TaskRunnable4 case 12). */
public final class RefreshPolicy {
    public interface Refresher {
        void refresh();
    }

    public final Refresher refresher;
    public long lastRefreshMs;

    public RefreshPolicy(Refresher refresher) {
        this.refresher = refresher;
    }
}

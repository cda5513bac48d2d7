package unnamed;

/** Logs events into analytics. */
public final class AnalyticsBridge implements AnalyticsBridgeHolder {
    public final AnalyticsLogger analytics;

    public AnalyticsBridge(AnalyticsLogger analytics) {
        this.analytics = analytics;
    }

    /** Where logged events go. */
    public interface AnalyticsLogger {
        void logEvent(String origin, String name, android.os.Bundle params);
    }
}

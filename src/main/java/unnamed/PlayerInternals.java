package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsCollector;

/**
 * The parts of a player that its internal tasks reach: the analytics collector.
 */
public final class PlayerInternals {
    public final AnalyticsCollector analyticsCollector;

    public PlayerInternals(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}

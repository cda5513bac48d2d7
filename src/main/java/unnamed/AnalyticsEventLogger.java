package unnamed;

import android.os.Bundle;

/** Logs an analytics event (the app exception event) with its parameters. */
public interface AnalyticsEventLogger {
    void q(Bundle params);
}

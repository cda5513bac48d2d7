package unnamed;

import android.os.Bundle;

/**
 * Receives analytics events by name with their parameters.
 */
public interface AnalyticsEventReceiver {
    void j(String name, Bundle params);
}

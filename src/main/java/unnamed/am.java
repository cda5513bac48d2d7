package unnamed;

import android.os.Bundle;

/** Logs the app exception event and waits for the analytics callback. */
public interface am extends AnalyticsEventLogger {
}

// Stand-in for the ads SDK's ping reporting (not served): no ping is sent.
package unnamed;

import android.content.Context;
import android.util.Pair;

public final class PingReporter {
    private PingReporter() {
    }

    public static void report(Context context, String action, Pair[] params) {
    }
}

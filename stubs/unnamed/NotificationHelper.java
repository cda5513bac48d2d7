// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): no signal
// source is asked; collectSignals completes at once with the request's extras and its out bundle.
package unnamed;

import android.os.Bundle;

import java.util.Collections;

public final class NotificationHelper {
    public CombinedTaskFuture collectSignals(Bundle extras, Bundle out) {
        out.putAll(extras);
        CombinedTaskFuture signals = new CombinedTaskFuture(Boxes.copyOf(Collections.emptyList()), true, false);
        signals.combiner = new CombineTask(signals, () -> out, TaskExecutors.direct);
        signals.start();
        return signals;
    }
}

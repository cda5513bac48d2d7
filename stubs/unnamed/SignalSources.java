// Stand-in for the ads SDK's ordered list of signal sources (ads are not rebuilt): no source is available here.
package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class SignalSources {
    /** The signals of source index and on; the stand-in has none, so the future fails. */
    public ListenableFuture fetch(int index) {
        return Futures.immediateFailedFuture(new IllegalStateException("no ad signal source " + index));
    }
}

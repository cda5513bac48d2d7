// Stand-in for the ads SDK's signal collector (not served): keeps its context and state, collects nothing.
package unnamed;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class SignalCollector {
    public final Context context;
    public final AtomicInteger retryCount = new AtomicInteger();
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final SyncedDeque pending = new SyncedDeque();

    public SignalCollector(Context context) {
        this.context = context;
    }

    /** The stand-in has no web view to set up. */
    public void initializeWebView() {
    }
}

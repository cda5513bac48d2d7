package unnamed;

import android.os.Handler;

/**
 * Follows where an audio track is routed (DispatchRunnable kinds 10 and 11): a new routed device
 * is checked on handler's thread, and the capabilities of the session in holder are renewed.
 */
public final class RoutingWatcher {
    public final Handler handler;
    public final ConvolverHolder holder;
    public Object capabilitiesListener;

    public RoutingWatcher(Handler handler, ConvolverHolder holder, Object capabilitiesListener) {
        this.handler = handler;
        this.holder = holder;
        this.capabilitiesListener = capabilitiesListener;
    }
}

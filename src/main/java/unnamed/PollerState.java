/*
 * Lazily created singleton PollListener. setActive(true) starts PollTimer, and setActive(false)
 * cancels its pending tick.
 */
package unnamed;

import android.os.Handler;

public final class PollerState implements PollListener {
    public VolumeObserver listener;
    public float level;
    public ViewRegistry source;
    public static PollerState instance;

    @Override
    public final void setActive(boolean z) {
        if (z) {
            PollTimer.INSTANCE.getClass();
            PollTimer.start();
            return;
        }
        PollTimer.INSTANCE.getClass();
        Handler handler = PollTimer.handler;
        // A null handler means there is no tick to cancel. Clearing the handler afterwards makes a
        // repeated stop do nothing.
        if (handler != null) {
            handler.removeCallbacks(PollTimer.tickTask);
            PollTimer.handler = null;
        }
    }

    public static PollerState getInstance() {
        if (instance == null) {
            PollerState state = new PollerState();
            state.level = 0.0f;
            instance = state;
        }
        return instance;
    }
}

package unnamed;

import com.calvirio.hifiapps.RealtimeActivity;

/**
 * Posted by a realtime fragment's onResume. Kind 1: the RTA fragment's controls have taken their
 * stored values, so from now on their listeners take the user's choices.
 */
public final class DelayedFragmentUpdate implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedFragmentUpdate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) ((RealtimeActivity.RtaFragment) target).settingsLoaded = false;
    }
}

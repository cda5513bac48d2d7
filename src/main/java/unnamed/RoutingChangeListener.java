/*
 * Hands audio routing changes to a RoutingTask on the FFT executor, but only while the owner has a
 * listener; otherwise the change is dropped.
 */
package unnamed;

import android.media.AudioRouting;

public final class RoutingChangeListener implements AudioRouting.OnRoutingChangedListener {
    public final RoutingOwner owner;

    public RoutingChangeListener(RoutingOwner a) {
        this.owner = a;
    }

    @Override
    public void onRoutingChanged(AudioRouting audioRouting) {
        if (owner.listener == null) {
            return;
        }
        FftRunner.getExecutor().execute(new RoutingTask(owner, 24, audioRouting));
    }
}

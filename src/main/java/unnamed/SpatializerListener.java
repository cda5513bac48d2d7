/*
 * Spatializer listener that runs its stored callback whenever the spatializer's availability or
 * enabled state changes, ignoring the new value. The two constructors set mode 1 when given a
 * MultiPlayer and 0 otherwise, but both branches run the callback the same way. The MultiPlayer
 * argument is not stored.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerListener implements Spatializer.OnSpatializerStateChangedListener {
    public final Runnable callback;
    public final int mode;

    public SpatializerListener(MultiPlayer multiPlayer, Runnable runnable) {
        this.mode = 1;
        this.callback = runnable;
    }

    public final void onSpatializerAvailableChanged(Spatializer spatializer, boolean z) {
        switch (this.mode) {
            case 0:
                this.callback.run();
                return;
            default:
                this.callback.run();
                return;
        }
    }

    public final void onSpatializerEnabledChanged(Spatializer spatializer, boolean z) {
        switch (this.mode) {
            case 0:
                this.callback.run();
                return;
            default:
                this.callback.run();
                return;
        }
    }

    public SpatializerListener(Runnable runnable) {
        this.mode = 0;
        this.callback = runnable;
    }
}

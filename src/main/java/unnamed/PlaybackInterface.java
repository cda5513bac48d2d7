/*
 * Binder-style interface for controlling playback: start, pause, stop, release, and setting a
 * callback payload.
 */
package unnamed;

import android.os.IInterface;

public interface PlaybackInterface extends IInterface {

    public abstract void start();

    public abstract void setCallback(BannerPayload payload);

    public abstract void stop();

    public abstract void release();

    public abstract void pause();

}

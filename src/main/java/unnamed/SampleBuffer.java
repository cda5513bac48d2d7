package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

/** Samples of one track of a loading media period, with the DRM session (delegate) that holds them. */
public final class SampleBuffer {
    public TypedDelegate delegate;
    public DrmSessionEventListener.EventDispatcher eventTarget;
    public Object format;
    public final java.util.ArrayList samples = new java.util.ArrayList();

    /** Drops the samples; with resetFormat also the format. */
    public void reset(boolean resetFormat) {
        samples.clear();
        if (resetFormat) {
            format = null;
        }
    }
}

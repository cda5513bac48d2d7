package unnamed;

import com.calvirio.hifiapps.GuidedMeasurementActivity;

/**
 * Handle of a measurement activity on the audio renderer: once the sink stopped the activity is
 * marked as recording, and release detaches it.
 */
public final class ServiceHandle {
    public GuidedMeasurementActivity activity;

    public ServiceHandle(GuidedMeasurementActivity activity) {
        this.activity = activity;
    }

    public void release() {
        activity = null;
    }
}

/*
 * Static shortcuts that create the platform's media metrics event builders and set the DRM type on
 * a playback metrics builder, so callers need not construct those platform classes themselves.
 */
package unnamed;

import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;

/** Builders of the platform's playback metrics events. */
public final class MetricsHelper {
    private MetricsHelper() {
    }

    public static PlaybackErrorEvent.Builder errorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static NetworkEvent.Builder networkEventBuilder() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackStateEvent.Builder stateEventBuilder() {
        return new PlaybackStateEvent.Builder();
    }

    /**
     * Only forwards drmType; the value is expected to be one of the platform's PlaybackMetrics DRM
     * type constants and is not checked here.
     */
    public static void setDrmType(PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }
}

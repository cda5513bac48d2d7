package unnamed;

import android.media.AudioAttributes;

/** The AudioAttributes.Builder settings of API 29: playback may be captured by all apps; haptic channels muted. */
public final class AudioBuilderApi29 {
    public static void applyCapturePolicy(AudioAttributes.Builder builder) {
        builder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);
    }

    public static void applyHapticSetting(AudioAttributes.Builder builder) {
        builder.setHapticChannelsMuted(true);
    }
}

package unnamed;

import android.media.AudioAttributes;

/** The AudioAttributes.Builder settings of API 32: automatic spatialization, content not spatialized already. */
public final class AudioBuilderApi32 {
    public static void applySpatialization(AudioAttributes.Builder builder) {
        builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_AUTO);
    }

    public static void applyContentSpatialized(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}

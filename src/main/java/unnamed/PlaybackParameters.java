/*
 * Immutable pair of playback speed and pitch, both strictly positive, with DEFAULT set to normal
 * speed and pitch. It also caches the speed scaled by 1000 and rounded to an int. Equality
 * compares the exact float values, and the hash is built from their raw bits.
 */
package unnamed;

import java.util.Locale;

public final class PlaybackParameters {
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1.0f, 1.0f);
    public final float pitch;
    public final float speed;
    public final int roundedSpeed;

    static {
        final String deviceInfo = MediaUtil.DEVICE_INFO;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
    }

    public PlaybackParameters(final float speed, final float pitch) {
        // Both checks use a strict > 0 test, so zero, negative and NaN values all fail it.
        Preconditions2.checkArgument(speed > 0.0f);
        Preconditions2.checkArgument(pitch > 0.0f);
        this.speed = speed;
        this.pitch = pitch;
        // For example, speed 1.5f gives 1500 and 0.75f gives 750. The field plays no part in
        // equals or hashCode.
        this.roundedSpeed = Math.round(speed * 1000.0f);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        while (true) {
            if (o == null) {
                break;
            }
            final Class class1 = o.getClass();
            final Class<PlaybackParameters> clazz = PlaybackParameters.class;
            // The exact class is required, so a subclass instance never equals a
            // PlaybackParameters.
            if (clazz != class1) {
                break;
            }
            final PlaybackParameters playbackParameters = (PlaybackParameters)o;
            boolean b = false;
            // Because the constructor requires positive, non-NaN values, float == agrees with the
            // raw-bit hash: equal objects always have equal hash codes.
            if (this.speed == playbackParameters.speed) {
                final float pitch = this.pitch;
                final float pitch2 = playbackParameters.pitch;
                boolean b2 = b;
                if (pitch == pitch2) {
                    b2 = true;
                }
                return b2;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 527 is 17 * 31, the usual seed of 17 already multiplied once by 31.
        return (Float.floatToRawIntBits(this.speed) + 527) * 31 + Float.floatToRawIntBits(this.pitch);
    }

    @Override
    public final String toString() {
        final Object[] args = { this.speed, this.pitch };
        final Locale us = Locale.US;
        final String deviceInfo = MediaUtil.DEVICE_INFO;
        // Locale.US fixes the decimal point as '.', and each value is shown to two decimals; 1.0f
        // prints as 1.00.
        return String.format(us, "PlaybackParameters(speed=%.2f, pitch=%.2f)", args);
    }
}

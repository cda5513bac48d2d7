/*
 * Exception for a failed audio track setup. It carries the causing error, and its recoverable flag
 * is copied from z.
 */
package unnamed;

import androidx.media3.common.Format;

public final class AudioTrackInitException extends Exception {
    public final boolean recoverable;

    public AudioTrackInitException(int i, int i2, int i3, int i4, Format format, boolean z, Exception error) {
        super(buildMessage(i, i2, i3, i4, format, z), error);
        this.recoverable = z;
    }

    /**
     * Example: arguments 1, 2, 3, 4, format F and z true give "AudioTrack init failed 0 Config(1,
     * 2, 3, 4) F (recoverable)". When z is false the suffix is dropped.
     */
    private static String buildMessage(int i, int i2, int i3, int i4, Format format, boolean z) {
        StringBuilder sb = new StringBuilder("AudioTrack init failed 0 Config(");
        sb.append(i);
        sb.append(", ");
        sb.append(i2);
        sb.append(", ");
        sb.append(i3);
        sb.append(", ");
        sb.append(i4);
        sb.append(") ");
        sb.append(format);
        sb.append(z ? " (recoverable)" : "");
        return sb.toString();
    }
}

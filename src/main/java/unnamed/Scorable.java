package unnamed;

import android.content.Context;

/** A decoder as a candidate for a format: its mime type, what it supports, whether it adapts. */
public final class Scorable {
    public final String mimeType;
    public final boolean adaptive;
    public final int maxHeight;

    public Scorable(String mimeType, boolean adaptive, int maxHeight) {
        this.mimeType = mimeType;
        this.adaptive = adaptive;
        this.maxHeight = maxHeight;
    }

    /** Supported when the format's height fits (an unknown height always does). */
    public boolean isFormatSupported(Context context, TrackFormat format, boolean logFailure) {
        return format.height == -1 || format.height <= maxHeight;
    }

    public boolean isAdaptive(TrackFormat format) {
        return adaptive;
    }
}

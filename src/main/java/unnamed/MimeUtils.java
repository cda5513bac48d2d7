package unnamed;

import androidx.media3.common.MimeTypes;

/** MIME type helpers. */
public final class MimeUtils {
    /** The track type (C.TRACK_TYPE_*) of a MIME type. */
    public static int getTrackType(String mimeType) {
        return MimeTypes.getTrackType(mimeType);
    }
}

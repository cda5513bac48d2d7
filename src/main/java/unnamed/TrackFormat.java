/*
 * Gives a track format value equality: two formats are equal when mime type, height and DRM data
 * all match, with null fields compared without throwing. hashCode uses the same three fields, so
 * equal formats hash alike, as hash sets and maps require.
 */
package unnamed;

import androidx.media3.common.DrmInitData;

/** The format of a media track: its mime type, the video height (-1 unknown) and its DRM data. */
public final class TrackFormat {
    public final String sampleMimeType;
    public final int height;
    public final DrmInitData drmInitData;

    public TrackFormat(String sampleMimeType, int height, DrmInitData drmInitData) {
        this.sampleMimeType = sampleMimeType;
        this.height = height;
        this.drmInitData = drmInitData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TrackFormat)) {
            return false;
        }
        TrackFormat other = (TrackFormat) o;
        // Heights are compared first, so 720 against 1080 decides inequality at once.
        return height == other.height && java.util.Objects.equals(sampleMimeType, other.sampleMimeType)
                && java.util.Objects.equals(drmInitData, other.drmInitData);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(sampleMimeType, height, drmInitData);
    }
}

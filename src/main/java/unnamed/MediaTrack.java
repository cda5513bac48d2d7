/*
 * Holds one media item's URI, normalized MIME type, subtitle list, segment set, opaque tag and
 * duration as final fields, with value-based equality and hashing over them. The constructor
 * checks every segment before the remaining fields are set.
 */
package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

public final class MediaTrack {

    public final FlagSet segments;
    public final Object tag;
    public final String mimeType;
    public final List subtitles;
    public final Uri uri;
    public final long durationUs;

    static {
        ProtoUtil.of(
                0,
                1,
                2,
                3,
                4);
        AudioUtil3.toKey(5);
        AudioUtil3.toKey(6);
        AudioUtil3.toKey(7);
    }

    public MediaTrack(Uri uri, String mimeType, MediaMetadata mediaMetadata, List subtitles, FlagSet segments, Object tag, long durationUs) {
        this.uri = uri;
        // Normalized here, so equals and hashCode compare the normalized form rather than the
        // caller's string.
        this.mimeType = MimeUtils.normalizeMimeType(mimeType);
        this.subtitles = subtitles;
        this.segments = segments;
        // One fresh key per segment is built; the resulting list is not kept.
        FlagSetBuilder builder = FlagSet.builder();
        for (int i = 0; i < segments.size(); i++) {
            // Each segment must be a non-null ConstantKey: a null throws NullPointerException and
            // any other type throws ClassCastException, before tag and durationUs are assigned.
            Objects.requireNonNull((ConstantKey) segments.get(i));
            builder.add(new ConstantKey());
        }
        builder.build();
        this.tag = tag;
        this.durationUs = durationUs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaTrack)) {
            return false;
        }
        MediaTrack mediaTrack = (MediaTrack) obj;
        // uri, subtitles and segments must be non-null on this instance or this throws; mimeType
        // and tag are compared null-safely.
        return this.uri.equals(mediaTrack.uri) && Objects.equals(this.mimeType, mediaTrack.mimeType) && Objects.equals(null, null) && this.subtitles.equals(mediaTrack.subtitles) && this.segments.equals(mediaTrack.segments) && Objects.equals(this.tag, mediaTrack.tag) && this.durationUs == mediaTrack.durationUs;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.uri.hashCode() * 31;
        String mimeType = this.mimeType;
        // 29791 is 31 cubed and 961 is 31 squared, so the result is a base-31 polynomial over the
        // fields; int overflow simply wraps.
        int hash = (hashCode + (mimeType == null ? 0 : mimeType.hashCode())) * 29791;
        hash = (this.subtitles.hashCode() + hash) * 961;
        hash = (this.segments.hashCode() + hash) * 31;
        // The last step runs in long so the duration can be added, then the result is truncated
        // back to int.
        return (int) ((hash + (this.tag != null ? this.tag.hashCode() : 0)) * 31L + this.durationUs);
    }
}

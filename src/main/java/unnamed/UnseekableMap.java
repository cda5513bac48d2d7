package unnamed;

import androidx.media3.extractor.SeekMap;

/** A seek map of a stream that can only be played from its start. */
public final class UnseekableMap extends SeekMap.Unseekable {
    public UnseekableMap(long durationUs) {
        super(durationUs);
    }
}

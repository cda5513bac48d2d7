package unnamed;

import androidx.media3.common.MediaMetadata;

/**
 * What a metadata entry (MetadataListener.onMetadata) writes its values into: hands on to Media3's
 * MediaMetadata.Builder.
 */
public final class MetadataBuilder {
    public final MediaMetadata.Builder builder = new MediaMetadata.Builder();

    /** Takes the picture as artwork unless a front cover is already set (Media3's rule). */
    public MetadataBuilder setArtwork(int pictureType, byte[] data) {
        builder.maybeSetArtworkData(data, pictureType);
        return this;
    }
}

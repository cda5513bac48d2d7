package unnamed;

/**
 * The format of a media track, by its MIME type.
 */
public final class oq0 {
    public final String sampleMimeType;

    public oq0(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}

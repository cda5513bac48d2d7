package unnamed;

/** A media format as the codec adapter factory reads it: its sample MIME type. */
public final class MediaFormatHolder {
    public final String sampleFormat;

    public MediaFormatHolder(String sampleFormat) {
        this.sampleFormat = sampleFormat;
    }
}

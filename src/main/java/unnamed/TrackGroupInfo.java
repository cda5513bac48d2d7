package unnamed;

/** A group of tracks with the same content in different formats. */
public final class TrackGroupInfo {
    public final int length;
    public final Object[] formats;

    public TrackGroupInfo(Object... formats) {
        this.formats = formats;
        this.length = formats.length;
    }
}

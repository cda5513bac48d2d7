package unnamed;

/**
 * An album (artist and album id) or a folder of the song lists' master level. highlighted marks
 * the entry of the selected folder.
 */
public final class CollectionItem {
    public final long artistId;
    public final long albumId;
    public final String artist;
    public final String album;
    public String folder;
    public final boolean highlighted;

    public CollectionItem(long artistId, long albumId, String artist, String album, String folder, boolean highlighted) {
        this.artistId = artistId;
        this.albumId = albumId;
        this.artist = artist;
        this.album = album;
        this.folder = folder;
        this.highlighted = highlighted;
    }

    @Override
    public String toString() {
        return "CollectionItem(" + albumId + " " + album + " " + folder + ")";
    }
}

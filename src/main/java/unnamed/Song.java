package unnamed;

import java.io.File;

/**
 * One song of the MediaStore (or a built-in test sound). The constructor takes the columns in the
 * order of SongLoader's projection.
 */
public class Song {
    public static final Song EMPTY = new Song(-1L, "", -1, -1, -1L, null, -1L, -1L, "", -1L, "");

    public final long id;
    public final String title;
    public final int trackNumber;
    public final int year;
    public final long duration;
    public final String path;
    public final long dateModified;
    public final long albumId;
    public final String album;
    public final long artistId;
    public final String artist;
    public boolean hidden;
    public String note;
    public String description;
    /** the room correction this song was convolved with offline, and the resulting file */
    public ConvolutionSettings convolution;
    public String convolvedFile;

    public Song() {
        this(-1L, "", -1, -1, -1L, "", -1L, -1L, "", -1L, "");
    }

    public Song(long id, String title, int trackNumber, int year, long duration, String path, long dateModified,
                long albumId, String album, long artistId, String artist) {
        this.id = id;
        this.title = title;
        this.trackNumber = trackNumber;
        this.year = year;
        this.duration = duration;
        this.path = path;
        this.dateModified = dateModified;
        this.albumId = albumId;
        this.album = album;
        this.artistId = artistId;
        this.artist = artist;
    }

    /** HTML lines with the song's details, for the info dialog and the convolution log. */
    public String describe() {
        return "<b>" + title + "</b><br>Artist: " + artist + "<br>Album: " + album
                + (trackNumber > 0 ? "<br>Track: " + trackNumber : "") + (year > 0 ? "<br>Year: " + year : "")
                + "<br>Duration: " + duration / 1000L + " sec.<br>File: " + path
                + (path != null && !path.isEmpty() ? " (" + new File(path).length() / 1024L + " kB)" : "")
                + (convolvedFile != null ? "<br>Convolved: " + convolvedFile : "")
                + (note != null ? "<br>" + note : "");
    }

    public String toHtml() {
        return describe();
    }

    @Override
    public String toString() {
        return "Song(id=" + id + " " + title + " " + path + ")";
    }
}

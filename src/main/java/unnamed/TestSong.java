package unnamed;

/** The song picked for a listening test, or why none could be found (missingReason). */
public final class TestSong {
    public final String title;
    public final String artist;
    public final String fileName;
    public final String missingReason;

    public TestSong(String title, String artist, String fileName, String missingReason) {
        this.title = title;
        this.artist = artist;
        this.fileName = fileName;
        this.missingReason = missingReason;
    }
}

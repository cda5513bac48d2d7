package unnamed;

/** A song sorted by title, ignoring case (SwitchComparator kind 18). */
public final class SongInfo {
    public final String title;

    public SongInfo(String title) {
        this.title = title;
    }
}

package unnamed;

/** Takes the test song of the DRC page: both versions play it, and its title is shown. */
public final class SongHandler {
    public final int kind;
    public final DrcResponseFragment fragment;

    public SongHandler(int kind, DrcResponseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public void accept(Song song) {
        for (OneDrcFolder folder : PluginDataManager.drcFolders) {
            if (folder != null) {
                folder.song = song;
            }
        }
        if (fragment.testSongText != null) {
            fragment.testSongText.setText(song.title + (song.artist == null || song.artist.isEmpty() ? "" : " - " + song.artist));
        }
    }
}

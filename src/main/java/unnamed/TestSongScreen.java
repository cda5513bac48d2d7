package unnamed;

import android.widget.TextView;

/** The text view that shows the test song (TypedDelegate.showTestSong). */
public final class TestSongScreen {
    public final TextView songInfoText;

    public TestSongScreen(TextView songInfoText) {
        this.songInfoText = songInfoText;
    }
}

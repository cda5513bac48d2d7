package unnamed;

/** The song now playing and how long it has been heard, for the play counts. */
public final class PlayStateTracker {
    public final PlayTimeStopwatch stopwatch = new PlayTimeStopwatch();
    public Song song = Song.EMPTY;

    public synchronized void onPlayStateChanged(boolean playing) {
        if (playing) {
            stopwatch.start();
        } else {
            stopwatch.pause();
        }
    }
}

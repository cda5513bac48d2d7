package unnamed;

/** A progress step of a background task: percent done and the text to show. */
public final class ProgressUpdate {
    public final int progress;
    public final String message;

    public ProgressUpdate(int progress, String message) {
        this.progress = progress;
        this.message = message;
    }
}

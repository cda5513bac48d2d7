package unnamed;

/**
 * One progress report of a convolution. status 3 runs with progress in percent, 2 ends with an
 * error, 1 ends successfully.
 */
public final class ProgressEvent {
    public final String message;
    public final int status;
    public final int progress;

    public ProgressEvent(String message, int status, int progress) {
        this.message = message;
        this.status = status;
        this.progress = progress;
    }
}

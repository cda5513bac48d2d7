package unnamed;

/** A playback error as the metrics report it: error code, sub code and how many times. */
public final class ErrorCodes {
    public final int errorCode;
    public final int subErrorCode;
    public final int count;

    public ErrorCodes(int errorCode, int subErrorCode, int count) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.count = count;
    }
}

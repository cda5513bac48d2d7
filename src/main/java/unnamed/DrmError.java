package unnamed;

/** The error a DRM session failed with. */
public final class DrmError extends Exception {
    public final int errorCode;

    public DrmError(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}

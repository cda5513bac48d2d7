package unnamed;

/**
 * A failure kept to be thrown later.
 */
public final class PendingException extends Exception {
    public PendingException(Throwable cause) {
        super(cause);
    }
}

package unnamed;

/** Carries the error of a task through a continuation. */
public final class WrappedExecutionException extends RuntimeException {
    public WrappedExecutionException(Throwable cause) {
        super(cause);
    }
}

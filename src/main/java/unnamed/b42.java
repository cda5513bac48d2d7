package unnamed;

/**
 * The failed outcome of a computation: the throwable it ended with.
 */
public final class b42 {
    public final Throwable exception;

    public b42(Throwable exception) {
        this.exception = exception;
    }
}

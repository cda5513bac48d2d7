package unnamed;

/** The outcome of a future: its value, or the error it failed with. */
public final class FutureResult {
    public final Object value;
    public final Throwable error;

    public FutureResult(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}

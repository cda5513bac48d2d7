package unnamed;

/** Marks that an operation was cancelled. */
public final class CancellationToken {
    public volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}

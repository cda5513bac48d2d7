package unnamed;

/** Told about a DeadlineFuture's deadline by the code that waits for it. */
public interface DeadlineListener {
}

package unnamed;

// A task whose run may throw a CheckedException.
public interface ThrowingTask {
    /**
     * Declares CheckedException, which Runnable.run cannot throw.
     */
    public void run() throws CheckedException;
}

package unnamed;

/** Moves workers to the foreground through its task executor. */
public final class ForegroundUpdater {
    public final CompositeHelper taskExecutor;

    public ForegroundUpdater(CompositeHelper taskExecutor) {
        this.taskExecutor = taskExecutor;
    }
}

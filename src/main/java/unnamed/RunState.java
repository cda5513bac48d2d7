package unnamed;

/** Where a sequenced task stands (SequencedExecutor): not run yet, cancelled before it ran, or started. */
public enum RunState {
    NOT_RUN,
    CANCELLED,
    STARTED
}

package unnamed;

/**
 * Ends a DRC optimization run that the user stopped.
 */
public final class OptimizationStoppedException extends RuntimeException {
    public OptimizationStoppedException(String message) {
        super(message);
    }
}

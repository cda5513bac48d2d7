package unnamed;

/** A future that can tell its failure without waiting. */
public interface FailureAccessible {
    Throwable fastPathFailure();
}

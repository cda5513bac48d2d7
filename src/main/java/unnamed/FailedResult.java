/*
 * The shared constant covers a failure while finishing a future.
 */
package unnamed;

/**
 * Holds the throwable a future failed with.
 */
public final class FailedResult {
  public static final FailedResult FAILED_FUTURE =
      new FailedResult(new FutureFailure("Failure occurred while trying to finish a future.", 1));

  public final Throwable cause;

  public FailedResult(Throwable cause) {
    boolean causesEnabled = BaseFuture.causesEnabled;
    // getClass throws on a null cause, so cause is never null.
    cause.getClass();
    this.cause = cause;
  }
}

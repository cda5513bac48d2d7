/*
 * Returns a deferred result, suspending the caller until one exists. While the state is still
 * incomplete, await retries until tryAwait gives a non-negative value, then registers a completion
 * handler and returns the cancellable continuation's result.
 */
package unnamed;

public final class DeferredAwaiter
  extends AbstractAwaiter
{
  public DeferredAwaiter(boolean active)
  {
    super(active);
  }
  
  public final Object await(SuspendContinuation continuation)
  {
    Object state;
    do
    {
      state = poll();
      if (!(state instanceof Incomplete))
      {
        if ((state instanceof FailureState)) {
          // A failed state rethrows its stored cause unchanged; the helper never returns, so its
          // return type only lets this be written as a throw.
          throw DeferredAwaiter.<RuntimeException>rethrow(((FailureState)state).cause);
        }
        return IntCheck.unwrap(state);
      }
    } while (tryAwait(state) < 0);
    CancellableContinuation cancellable = new CancellableContinuation(LazyFactory.intercepted(continuation), this);
    cancellable.initCancellability();
    CompletionHandler handler = new CompletionHandler(cancellable);
    Handle handle = AbstractQueueBase.scheduleOnCompletion(this, true, handler);
    cancellable.cancelWith(new CancellableHandler(2, handle));
    return cancellable.getResult();
  }

  // Throws the stored cause as it is, without wrapping or declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T)thrown;
  }
}

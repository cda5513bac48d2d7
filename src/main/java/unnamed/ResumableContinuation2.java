package unnamed;

public final class ResumableContinuation2 extends BaseContinuation {
  public DeferredValue deferred;
  public long offset;
  public Object result;
  public int stateFlags;
  public final Suspendable owner;

  public ResumableContinuation2(Suspendable owner, BaseContinuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object resume(Object result) {
    this.result = result;
    // Mark the state so the suspend function continues instead of starting over.
    this.stateFlags |= Integer.MIN_VALUE;
    return Suspendable.resumeWith(owner, this);
  }
}

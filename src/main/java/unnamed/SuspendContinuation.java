/*
 * Continuation frame for owner's suspending call. invokeSuspend stores the resumed result, sets
 * the sign bit of state and calls owner again with this frame as its continuation.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation {
    public final SuspendFunction owner;
    public int state;
    public Object result;
    public SuspendFunction receiver;
    public SuspendContinuation(SuspendFunction suspendFunction, BaseContinuation continuation) {
        super(continuation);
        this.owner = suspendFunction;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
    public boolean flag;
    public SavedState saved;
}

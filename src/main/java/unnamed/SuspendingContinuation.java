/*
 * Continuation that re-enters its host. invokeSuspend saves the resumed result and sets only the
 * sign bit of label, so 2 becomes 0x80000002 with the other bits kept. It then calls
 * host.invoke(null, this).
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final SuspendHost host;
    public ContinuationOwner owner;
    public Object value;

    public SuspendingContinuation(SuspendHost suspendHost, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.host = suspendHost;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.host.invoke(null, this);
    }
}

/*
 * Continuation object for a suspended collect call on FlowSource. Its fields keep values across
 * suspension, and invokeSuspend resumes the call.
 */
package unnamed;

public final class SuspendLambdaState extends BaseContinuation {
    public CollectorContext context;
    public int bitField;
    public CoroutineScopeHolder scope;
    public Object pendingState;
    public Object result;
    public Object pendingKey;
    public Object pendingValue;
    public final FlowSource owner;

    public SuspendLambdaState(FlowSource owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // On resume it stores the result and sets the top bit of bitField. It then calls
        // owner.collect again with this object and a null first argument, so collect runs with
        // this saved state.
        this.result = obj;
        this.bitField |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}

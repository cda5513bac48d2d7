/*
 * Continuation that, when resumed, stores the resumed value, sets the sign bit of state, and calls
 * its owner's execute again with itself as the continuation and null as the first argument.
 */
package unnamed;

public final class SuspendContinuation3 extends BaseContinuation {
    public final SuspendOperation owner;

    public Object result;
    public int state;
    public boolean started;
    public JobHandle job;

    public SuspendContinuation3(SuspendOperation owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object payload) {
        this.result = payload;
        // Flags the continuation as resumed before re-entering the suspending call.
        this.state |= Integer.MIN_VALUE;

        return this.owner.execute(null, this);
    }
}

package unnamed;

/** Continuation that calls {@link BillingFlowParamsBuilder#run} again once a result arrives. */
public final class BuilderContinuation extends BaseContinuation {
    public Object result;
    public int state;
    public final BillingFlowParamsBuilder owner;
	public SuspendFrame frame;

    public BuilderContinuation(BillingFlowParamsBuilder owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

	@Override
	public final Object resume(Object data) {
		// Stored before run is entered again, so the resumed call finds the result on this
		// continuation.
		this.result = data;
		// The sign bit marks the call as resumed
		this.state |= 0x80000000;
		return owner.run(null, this);
	}
}

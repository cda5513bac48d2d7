package unnamed;

/**
 * Continuation of {@link SuspendTask#execute}: stores the resume value, sets the top bit of
 * {@link #label} and re-enters {@link SuspendTask#execute}.
 */
public final class SuspendContinuation4 extends BaseContinuation {
    /** State machine step; top bit set on resume. */
    public int label;
    /** The latest resume value. */
    public Object result;
    public PendingState state;
    public final SuspendTask owner;

    public SuspendContinuation4(SuspendTask owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeStep(Object resumeResult) {
        // The result is stored before re-entering so that execute can read it from this
        // continuation.
        this.result = resumeResult;
        // OR keeps the step bits and only adds the top bit.
        this.label |= Integer.MIN_VALUE;
        return owner.execute(this);
    }
}

/*
 * Continuation that stores the result it is resumed with, sets the sign bit of label, and then
 * calls the owner's call again, passing itself as the continuation.
 */
package unnamed;

public final class ResumeContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final SuspendingCall owner;

    public ResumeContinuation(SuspendingCall source, AttributeKey completion) {
        super(completion);
        this.owner = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.call(null, this);
    }
}

/*
 * Keeps the state of one resumable call into its owner. m stores the value it receives, sets the
 * top bit of resumeFlags and calls the owner's h again with itself, so h can read result and the
 * flag from this object.
 */
package unnamed;

public final class ResumeContinuation extends wx {
    public final ip0 owner;
    public Object result;
    public int resumeFlags;
    public Object savedArg;
    public ip0 pendingResult;

    public ResumeContinuation(ip0 owner, ux completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object obj) {
        this.result = obj;
        // mark the call as a resumption before re-entering
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.h(null, this);
    }
}

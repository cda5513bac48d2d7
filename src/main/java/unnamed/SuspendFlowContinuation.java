/*
 * Keeps the tag, mode, result and suspendState between calls to FlowRunner.run; m stores the
 * result it is given, sets the top bit of suspendState and calls run again with this object.
 */
package unnamed;

public final class SuspendFlowContinuation extends wx {
    public String tag;
    public ConvolutionMode state;
    public Object result;
    public int suspendState;
    public final FlowRunner owner;

    public SuspendFlowContinuation(FlowRunner owner, ux completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.suspendState |= Integer.MIN_VALUE;
        return FlowRunner.run(this.owner, null, null, this);
    }
}

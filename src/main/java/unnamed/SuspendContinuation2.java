/*
 * Holds the state of a suspended B2CpuClient call. On resumption invokeSuspend stores the result,
 * sets the top bit of labelBits while keeping the other bits, and re-enters
 * B2CpuClient.runSuspended with itself.
 */
package unnamed;

public final class SuspendContinuation2 extends BaseContinuation {

    public Object result;

    public final B2CpuClient client;
    public long resultLong;
    public int labelBits;
    public FlowState flow;
    public SuspendContinuation2(B2CpuClient b2CpuClient, BaseContinuation baseContinuation) {
        super(baseContinuation);
        client = b2CpuClient;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return B2CpuClient.runSuspended(this.client, this);
    }
}

/*
 * Runnable that captures a controller target, a flag and a timestamp, and hands the timestamp and
 * flag to the controller's update when run.
 */
package unnamed;

public final class DeferredCall2 implements Runnable {
    public final int kind;

    public final boolean enabled;
    public final Target target;
    public final long timestamp;

    public DeferredCall2(Target target, boolean z, long j, int i) {
        this.kind = i;
        this.target = target;
        this.enabled = z;
        this.timestamp = j;
    }

    @Override
    public final void run() {
        // All three kind branches make the same update call, so kind does not change what runs.
        switch (this.kind) {
            case 0:
                this.target.controller.update(this.timestamp, this.enabled);
                return;
            case 1:
                this.target.controller.update(this.timestamp, this.enabled);
                return;
            default:
                this.target.controller.update(this.timestamp, this.enabled);
                return;
        }
    }
}

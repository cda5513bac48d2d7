package unnamed;

import java.util.Set;

/**
 * How an upload of one priority is scheduled: the usual delay, the longest delay and the
 * conditions to wait for.
 */
public final class fj {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public fj(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}

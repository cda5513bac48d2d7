package unnamed;

import java.util.Set;

/**
 * How an upload of one priority is scheduled: the usual delay, the longest delay and the
 * conditions to wait for.
 */
public final class PriorityUploadConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public PriorityUploadConfig(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}

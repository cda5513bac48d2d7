/*
 * Runs after a fetch attempt finishes: it passes any result other than RETRIABLE_FAILURE straight
 * through, and otherwise asks source to retry with a larger delay. The delay comes from the
 * PingStrategy held by source.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class RetryFunction implements dq5 {

    /**
     * Current attempt number.
     */
    public final int attemptNum;
    /**
     * Delay used to schedule this attempt. It is multiplied to get the next delay.
     */
    public final long immediateBackoffMs;
    public final String exceptionMessage;
    public final ImpulseResponse source;

    public RetryFunction(ImpulseResponse source, int i, long immediateBackoffMs, String exceptionMessage) {
        this.source = source;
        this.attemptNum = i;
        this.immediateBackoffMs = immediateBackoffMs;
        this.exceptionMessage = exceptionMessage;
    }

    @Override
    public final ListenableFuture p(Object fetchResult) {
        AttemptStatus attemptResult = (AttemptStatus) fetchResult;
        if (attemptResult != AttemptStatus.RETRIABLE_FAILURE) {
            // Not retriable, done.
            return SharedUtils.optionalOf(attemptResult);
        }

        // Retriable failure: schedule the next attempt.

        long attemptDelay = this.attemptNum == 1 ? ((PingStrategy) this.source.strategy).initialBackoffMs : (long) (this.immediateBackoffMs
                * ((PingStrategy) this.source.strategy).backoffMultiplier);
        return this.source.retry(this.attemptNum + 1, attemptDelay, this.exceptionMessage);
    }
}

/*
 * Contract for running a Callback after a given delay.
 */
package unnamed;

public interface TimedCallbackScheduler {
    void schedule(long delay, Callback callback);
}

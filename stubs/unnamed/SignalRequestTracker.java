// Stand-in for the ads SDK's signal task graph (the ads SDK is not served): counts the
// signal requests started.
package unnamed;

public final class SignalRequestTracker {
    public int requestsStarted;

    public synchronized void onRequestStarted() {
        requestsStarted++;
    }
}

/*
 * Runs one action against a WebViewHost, chosen by a code fixed at construction, so the action can
 * be posted as a Runnable.
 */
package unnamed;

public final class LifecycleTask implements Runnable {
    public final int action;
    public final WebViewHost target;

    public LifecycleTask(WebViewHost host, int action) {
        this.action = action;
        this.target = host;
    }

    @Override
    public final void run() {
        // Codes 0, 1, 4 and 6 all destroy the host, 2 pauses it and 3 resumes it, 5 sends
        // onSdkImpression with an empty map, and any other code clears its history.
        switch (this.action) {
            case 0:
                target.destroy();
                return;
            case 1:
                target.destroy();
                return;
            case 2:
                target.onPause();
                return;
            case 3:
                target.onResume();
                return;
            case 4:
                target.destroy();
                return;
            case 5:
                IndexedMap params = new IndexedMap(0);
                target.sendEvent("onSdkImpression", params);
                return;
            case 6:
                target.destroy();
                return;
            default:
                target.clearHistory();
                return;
        }
    }
}

// Stand-in for the ads SDK's runtime singleton (the ads SDK is not served): it holds the error
// reporter, whose reports go to the log, and the list of pending script tasks.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AdsRuntime {
    public static final AdsRuntime INSTANCE = new AdsRuntime();
    public static final AdsRuntime instance = INSTANCE;

    public final Reporter errorReporter = new Reporter();
    public final Reporter crashReporter = errorReporter;
    public final TaskTracker taskTracker = new TaskTracker();
    public final RequestGate requestGate = new RequestGate();
    public final Object clock = new Object();
    public final Object taskHelper = new Object();

    public static final class Reporter {
        public void report(String where, Throwable error) {
            AdsLogger.error(where, error);
        }

        public void reportFull(String where, Throwable error) {
            report(where, error);
        }

        public void reportSampled(String where, Throwable error) {
            report(where, error);
        }

        public void reportError(String where, Throwable error) {
            report(where, error);
        }
    }

    public static final class TaskTracker {
        public final List pendingTasks = new ArrayList();
    }
}

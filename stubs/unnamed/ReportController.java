// Stand-in for the crash-report sending of Firebase Crashlytics (not part of this build): the
// reports of this app are written to its own log files by FileUtils, so nothing is sent anywhere.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReportController {
    /** Sends nothing; reports stay in the app's own logs. */
    public static final class ReportManager {
        public void sendReports(Object executor, ReportSettings settings) {
        }
    }

    public static final class SettingsRef {
        public Object value;
    }

    public final ReportManager reportManager = new ReportManager();
    public final SettingsRef settings = new SettingsRef();
    public final TaskCompletionSource completion = new TaskCompletionSource();

    /** Nothing to prepare when nothing is sent. */
    public static void prepare(ReportController controller) {
    }
}

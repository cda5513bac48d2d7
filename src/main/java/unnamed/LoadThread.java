/*
 * Builds the default DRC and its examples from the given measurements when run on a background
 * thread, then closes the progress display with 100 and "DISMISS" and hands the resulting folder
 * and status to the waiter, if one is set.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Vector;

/** Builds the default DRC and its examples from the measurements in the background (kind 0). */
public final class LoadThread implements Runnable {
    public final AppCompatActivity activity;
    public final Vector measurements;
    public final ProgressListener2 progress;
    public final String caller;
    public final SetupListener waiter;
    public final int kind;

    public LoadThread(AppCompatActivity activity, Vector measurements, ProgressListener2 progress, String caller, SetupListener waiter, int kind) {
        this.activity = activity;
        this.measurements = measurements;
        this.progress = progress;
        this.caller = caller;
        this.waiter = waiter;
        this.kind = kind;
    }

    @Override
    public void run() {
        SettingsHolder2 results = DrcUtils.ensureDefaultDrcAndExamples(activity, measurements, progress, "LoadThread by " + caller);
        // progress must not be null, since run calls it without a check; the waiter is optional.
        progress.update(100, "DISMISS", false, false, true);
        if (waiter != null) {
            waiter.onDrcReady(results.folder, results.status);
        }
    }
}

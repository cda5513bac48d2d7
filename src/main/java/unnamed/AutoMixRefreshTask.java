/*
 * Computes automix crossfades off the caller's thread. run passes the stored activity, time range,
 * progress listener, items and index, plus the fader's selectedSet, to the fader's
 * calculateXFades, and in debug builds then shows the selected set's log.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Vector;

public final class AutoMixRefreshTask
  implements Runnable
{
    public final AutomixFader fader;
    public final AppCompatActivity logContext;
    public final long start;
    public final long end;
    public final ProgressListener2 progressDialog;
    public final Vector items;
    public final int index;
    
    public AutoMixRefreshTask(AutomixFader fader, AppCompatActivity context, long startMs, long endMs, ProgressListener2 progressDialog, Vector items, int index) {
        this.fader = fader;
        this.logContext = context;
        this.start = startMs;
        this.end = endMs;
        this.progressDialog = progressDialog;
        this.items = items;
        this.index = index;
    }
    
    @Override
    public final void run() {
        AutomixFader automixFader = this.fader;
        // The lock is on the AutomixFader class rather than on this fader, so tasks of this class
        // never run their calculations concurrently, even for different faders.
        synchronized (AutomixFader.class) {
            StringBuffer dbg = new StringBuffer();
            try {
                automixFader.calculateXFades(this.logContext, this.start, this.end, this.progressDialog, this.items, this.index, automixFader.selectedSet);
                if (SetupPreferenceActivity.getBuildConfig().position == 1) {
                    GuiUtil.showMessageBoxOnUiThread(this.logContext, "BUILD_TYPE.debug", ((BeatDetector) automixFader.sets.get(automixFader.selectedSet)).log.toString());
                }
            } catch (Exception e) {
                FileUtils.logError(this.logContext, "ExcpFader", "32875 refreshAutoMix2InAThread dbg=" + dbg, e);
            } finally {
                // Sent from finally, so the dialog is dismissed after success and after a logged
                // exception alike.
                this.progressDialog.update(100, "DISMISS", false, false, true);
            }
        }
    }
}

/*
 * Callback for an overlay fragment that handles two events. When a DRC folder is ready, it names
 * and initializes that folder and then adjusts the first two entries of the shared folder array.
 * When spans are applied with a false flag, it stores the footer label and schedules a redraw of
 * the plot on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;

import java.util.Hashtable;
import java.util.Vector;

public final class DrcSetupCallback implements SetupListener, CloseCallback, SpanApplier {

    public final FrOverlayFragment owner;

    public DrcSetupCallback(FrOverlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDrcReady(OneDrcFolder result, PlaybackStep status) {
        FrOverlayFragment owner = this.owner;
        boolean isCvPlayer = FrOverlayFragment.isCvPlayer;
        result.visibleName = "DRC";
        DrcResponseFragment.initDrcVersions(owner.activity, result, true, true, false);

        // This step assumes PluginDataManager.drcFolders holds at least two entries; with fewer,
        // the indexing throws.
        OneDrcFolder drc0 = PluginDataManager.drcFolders[0];
        drc0.drcCalc.corStrength = 0.7D;
        drc0.drcDirName = "DRC_0";
        PluginDataManager.drcFolders[1].drcDirName = "DRC_1";
    }

    @Override
    public void applySpans(Hashtable spannableString, SpannableString utils, boolean b) {
        FrOverlayFragment owner = this.owner;
        boolean isCvPlayer = FrOverlayFragment.isCvPlayer;
        // Only a false flag stores the label and schedules the redraw; true leaves the footer and
        // plot untouched.
        if (!b) {
            FrOverlayFragment.footerLabel = utils;
            // Posting to the main looper runs the plot update on the UI thread even when this
            // callback arrives on another thread. The 100 ms delay means the label is read from
            // the static field when the task runs, so a second call within that window sets the
            // text both redraws show.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // the plot shows the new footer under its domain axis
                    owner.plot.setDomainLabel(FrOverlayFragment.footerLabel.toString());
                    owner.plot.redraw();
                }
            }, 100L);
        }
    }

    @Override
    public void onClose() {
        for(OneDrcFolder drcFolders: (Vector<OneDrcFolder>) OptimizerSession.listDrcFolders(owner.activity)) {
            if (drcFolders.drcDirName.startsWith("DRC_CY_")) { }
        }
    }
}

/*
 * Handles the bursts view's buttons by kind. Every click first looks up the DRC folder of the
 * active tab (PluginDataManager.drcFolders at DrcResponseFragment.activeDrcIndex), so that index
 * must lie within the array even for kinds that never use the folder.
 */
package unnamed;

import android.view.View;

/**
 * Buttons of the bursts view: 0 stops the sound, 1 sets the R/L delay back to 0, 2 closes the
 * view, 3 redraws it at the full range, 4 shows the legend of the plot.
 */
public final class BurstClickListener implements View.OnClickListener {
    public final BurstDialogFragment dialog;
    public final int kind;

    public BurstClickListener(BurstDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        OneDrcFolder folder = PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
        switch (kind) {
            case 0:
                AudioTrackManager.getInstance().stopPlayback2("Bursts.speakerOff");
                return;
            case 1:
                // The slider and the folder's delayRlMs are both set to 0 before drawBurstCurves
                // reads the folder.
                dialog.slButtonBurstDelayL_R.setValue(0.0);
                folder.drcCalc.delayRlMs = 0.0;
                dialog.drawBurstCurves(folder);
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.drawBurstCurves(folder);
                return;
            default:
                // A second press dismisses the legend while it is still added, so the button
                // toggles it.
                if (dialog.dlgPlotLegend != null && dialog.dlgPlotLegend.isAdded()) {
                    dialog.dlgPlotLegend.dismiss();
                    return;
                }
                // Otherwise a new legend over plotBurst is added on top of the activity's content
                // view; 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
                dialog.dlgPlotLegend = new PlotLegendDialog(dialog.activity, dialog.plotBurst);
                dialog.activity.getSupportFragmentManager().beginTransaction().setTransition(4097)
                        .add(android.R.id.content, dialog.dlgPlotLegend, null).commit();
        }
    }
}

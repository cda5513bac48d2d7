/*
 * Selecting a version tab makes its position the active DRC index, so tabs 0 and 1 pick
 * drcFolders[0] and drcFolders[1]. The choice is then logged, the spinner is refilled and the
 * curves are redrawn from that folder.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

/** Switches the bursts view between VERSION 1 and 2: the groups of that version and its bursts. */
public final class Burst_TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final BurstDialogFragment dialog;

    public Burst_TabSelectionListener(int kind, BurstDialogFragment dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The index is set before the log, the spinner and the redraw, so the folder lookup below
        // reads the new tab's folder.
        DrcResponseFragment.activeDrcIndex = tab.getPosition();
        FileUtils.logSetting(dialog.activity, true, "DlgDrcBursts", 1, "tabLayoutBurstVersion12 " + tab.getPosition());
        dialog.populateSpinner();
        dialog.drawBurstCurves(PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}

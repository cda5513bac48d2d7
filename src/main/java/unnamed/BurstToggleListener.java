package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

/** Toggle groups of the bursts view: 0 the mode (original, DRC, caricature), 1 the overlay's; both redraw. */
public final class BurstToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final BurstDialogFragment dialog;
    public final int kind;

    public BurstToggleListener(BurstDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (isChecked && !dialog.initializing) {
            dialog.drawBurstCurves(PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex]);
        }
    }
}

package unnamed;

import com.calvirio.ra_meter.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * The FR and TD groups of the FDW panel: the checked buttons become showFdwSetting ("FR (Sum) ",
 * "FR (FDW) ", "TD (Sum) ", "TD (FDW) ", each with its trailing space) and the plot is redrawn.
 */
public final class FdwShowGroupListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final FrOverlayFragment fragment;

    public FdwShowGroupListener(FrOverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        FrOverlayFragment f = fragment;
        String shown = (GuiUtil.isButtonChecked(f.frFdwGroup, R.id.buttonFrOverlayFDW_FrSum) ? "FR (Sum) " : "")
                + (GuiUtil.isButtonChecked(f.frFdwGroup, R.id.buttonFrOverlayFDW_FrFDW) ? "FR (FDW) " : "")
                + (GuiUtil.isButtonChecked(f.tdFdwGroup, R.id.buttonFrOverlayFDW_TDSum) ? "TD (Sum) " : "")
                + (GuiUtil.isButtonChecked(f.tdFdwGroup, R.id.buttonFrOverlayFDW_TdFDW) ? "TD (FDW) " : "");
        FrOverlayFragment.showFdwSetting.value = shown;
        if (f.viewCreated) {
            f.refreshFrPlot("materialButtonToggleGroupFROverlayFDW_show", false);
        }
    }
}

/*
 * Handles button checks in three toggle groups of the frequency response view, chosen by kind.
 * Kind 0 reacts only to a check: it stores the checked button's text as the FDW segment method,
 * shows the window-to-frequency mapping, and restarts the FDW threads. Kind 1 redraws the plot.
 * Any other kind rebuilds the min/excess phase setting from both buttons. The FDW starts and
 * redraws run only once viewCreated is set.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.calvirio.ra_meter.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Toggle groups of the frequency response view: 0 how the FDW windows map to frequency segments
 * (the checked button's text), 1 which FDW slices are drawn, 2 minimum and excess phase curves.
 */
public final class FrToggleGroupListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final FrOverlayFragment fragment;
    public final View view;
    public final int kind;

    public FrToggleGroupListener(FrOverlayFragment fragment, View view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        FrOverlayFragment f = fragment;
        switch (kind) {
            case 0:
                // Unchecking a button calls this too; skipping that call means only a checked
                // button's text is stored.
                if (!isChecked) {
                    return;
                }
                FrOverlayFragment.fdwSegmentMethodSetting.value = ((Button) view.findViewById(checkedId)).getText().toString();
                FrOverlayFragment.showWndwToFreq(f.activity);
                if (f.viewCreated) {
                    f.startFdwThreads("materialButtonToggleGroupFROverlayFDW_WndwToFreqMethod", false);
                }
                return;
            case 1:
                if (f.viewCreated) {
                    f.refreshFrPlot("materialButtonToggleGroupFrOverlayFDW_freeWndwToFreq", false);
                }
                return;
            default:
                // The setting joins the texts of the checked mp and ep buttons. Both checked gives
                // the mp text followed by the ep text; neither checked gives an empty string.
                FrOverlayFragment.minExcessPhaseSetting.value =
                        (GuiUtil.isButtonChecked(group, R.id.buttonFrOverlayPH_mp) ? f.mpButton.getText().toString() : "")
                                + (GuiUtil.isButtonChecked(group, R.id.buttonFrOverlayPH_ep) ? f.epButton.getText().toString() : "");
                if (f.viewCreated) {
                    f.refreshFrPlot("materialButtonToggleGroupFrOverlayPH_mpep", false);
                }
        }
    }
}

/*
 * Shows or hides a panel of the frequency response view whenever its toggle changes, then starts
 * the work that panel drives. kind picks that work: 0 starts the FDW threads when checked and
 * redraws the plot when unchecked, 1 draws the target curve, 2 redraws the plot, and 3 or any
 * other value only changes the panel's visibility.
 */
package unnamed;

import android.widget.CompoundButton;

/**
 * Toggles of the frequency response view that open a panel: 0 FDW (starts its calculation),
 * 1 target curve (draws it), 2 equalizer, 3 layout.
 */
public final class FrPanelToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FrOverlayFragment fragment;
    public final android.view.View panel;
    public final int kind;

    public FrPanelToggleListener(FrOverlayFragment fragment, android.view.View panel, int kind) {
        this.fragment = fragment;
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        panel.setVisibility(isChecked ? android.view.View.VISIBLE : android.view.View.GONE);
        // Visibility always follows the toggle, but the calculations and redraws run only once
        // viewCreated is set.
        if (!fragment.viewCreated) {
            return;
        }
        switch (kind) {
            case 0:
                if (isChecked) {
                    fragment.startFdwThreads("toggleButtonFrOverlaySetFDW", false);
                } else {
                    fragment.refreshFrPlot("toggleButtonFrOverlaySetFDW", false);
                }
                return;
            case 1:
                fragment.drawTargetCurve("toggleButtonFrOverlaySetTargetCurve", true, false);
                return;
            case 2:
                fragment.refreshFrPlot("toggleButtonFrOverlayEqualizer", false);
                return;
            default:
        }
    }
}

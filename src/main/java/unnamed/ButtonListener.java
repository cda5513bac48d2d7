/*
 * Handles the impulse response buttons by kind. root is the fragment's view, and only kind 2 uses
 * it. Apply and close both go through saveAndPlotWindows. Closing also notifies onCloseListener
 * with the activity.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Buttons of the impulse response view: 0 applies the FFT windows being edited, 1 closes the view
 * (keeping edited windows), 2 makes it see-through and back, 3 switches the band filters on or off.
 */
public final class ButtonListener implements View.OnClickListener {
    public final ImpulseResponseFragment fragment;
    public final View root;
    public final int kind;

    public ButtonListener(ImpulseResponseFragment fragment, View root, int kind) {
        this.fragment = fragment;
        this.root = root;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        ImpulseResponseFragment f = fragment;
        switch (kind) {
            case 0:
                f.saveAndPlotWindows(true, true);
                return;
            case 1:
                // Windows are saved on close only when the view was opened in a mode other than
                // NORMAL (SET_FFT_FOR_SP from the spectrogram, for example). The second flag is
                // false here, where Apply passes true.
                if (ImpulseResponseFragment.usage != ConvMode.NORMAL) {
                    f.saveAndPlotWindows(true, false);
                }
                f.dismiss();
                if (f.onCloseListener != null) {
                    f.onCloseListener.onClose(f.activity);
                }
                return;
            case 2:
                // Any alpha below 1 counts as see-through, so it goes back to 1, and 1 goes to
                // 0.35.
                root.setAlpha(root.getAlpha() < 1.0f ? 1.0f : 0.35f);
                return;
            default:
                // v must be the ToggleButton itself: checked shows switcher child 0, unchecked
                // shows child 1.
                boolean on = ((ToggleButton) v).isChecked();
                f.filterSwitcher.setDisplayedChild(on ? 0 : 1);
                if (!on) {
                    // Switching off also resets the shown-curves setting and its spinner to item 0
                    // before the redraw.
                    ImpulseResponseFragment.filterShowCurvesSetting.value = 0;
                    f.filterShowSpinner.setSelection(0);
                }
                f.redrawPlot(false);
        }
    }
}

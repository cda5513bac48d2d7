/*
 * Redraws the overlay plot when an equalizer check box changes, whatever its new state, passing
 * the check box's name to the refresh as its source.
 */
package unnamed;

import android.widget.CompoundButton;

/** The equalizer check boxes (typical perceptions, predicted curve): the plot is redrawn. */
public final class EqualizerCheckBoxListener implements CompoundButton.OnCheckedChangeListener {
    public final FrOverlayFragment fragment;
    public final boolean raMeterEdition;

    public EqualizerCheckBoxListener(FrOverlayFragment fragment, boolean raMeterEdition) {
        this.fragment = fragment;
        this.raMeterEdition = raMeterEdition;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Skipped until the fragment's view has been created, so changes made before that cause no
        // redraw.
        if (fragment.viewCreated) {
            fragment.refreshFrPlot("checkBoxFrOverlayEqualizer", false);
        }
    }
}

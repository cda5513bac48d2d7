/*
 * Shows the settings overlay for one mix option on a long click. The option becomes the dialog's
 * selected entry, and its label and volume fill the overlay. The automix section appears only for
 * kind 4, which also refreshes that section.
 */
package unnamed;

import android.view.View;

/** Long click on a version button of the mix dialog: opens the settings of that version. */
public final class LongClickListener implements View.OnLongClickListener {
    public final DrcMixDialog dialog;
    public final AutomixOption option;

    public LongClickListener(DrcMixDialog dialog, AutomixOption option) {
        this.dialog = dialog;
        this.option = option;
    }

    @Override
    public boolean onLongClick(View view) {
        DrcMixDialog d = dialog;
        d.selectedEntry = option;
        d.volumeValueText.setText(option.label);
        // A NaN volume factor shows as 100; otherwise the factor is scaled to percent, so 0.8
        // shows as 80.
        d.volumeSlider.setValue(Double.isNaN(option.volumeFactor) ? 100.0 : 100.0 * option.volumeFactor);
        d.overlayAutomixLayout.setVisibility(option.kind == 4 ? View.VISIBLE : View.GONE);
        d.overlaySetSelectedLayout.setVisibility(View.VISIBLE);
        if (option.kind == 4) {
            d.updateAutomixUi();
        }
        return true;
    }
}

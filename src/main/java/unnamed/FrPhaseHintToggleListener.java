package unnamed;

import android.view.View;
import android.widget.CompoundButton;

/** Toggles of the frequency response view: 0 phase panel (off shows no phase), 1 hints. */
public final class FrPhaseHintToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FrOverlayFragment fragment;
    public final int kind;

    public FrPhaseHintToggleListener(FrOverlayFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (kind == 0) {
            fragment.phaseLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // Off selects the first phase item, "None".
            if (!isChecked && fragment.phaseTypeSpinner.getSelectedItemPosition() != 0) {
                fragment.phaseTypeSpinner.setSelection(0);
            }
        } else {
            fragment.hintText.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    }
}

/*
 * Makes a checked button's curve the overlay's target. Its id goes into the static setting shared
 * by all fragments, and the curve into this fragment.
 */
package unnamed;

import android.widget.CompoundButton;

/** A target or house curve radio button: the checked one becomes the target curve and is drawn. */
public final class TargetCurveRadioListener implements CompoundButton.OnCheckedChangeListener {
    public final FrOverlayFragment fragment;
    public final int curveId;
    public final boolean raMeterEdition;
    public final TargetCurve curve;

    public TargetCurveRadioListener(FrOverlayFragment fragment, int curveId, boolean raMeterEdition, TargetCurve curve) {
        this.fragment = fragment;
        this.curveId = curveId;
        this.raMeterEdition = raMeterEdition;
        this.curve = curve;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecked calls do nothing, so only the button being checked changes the setting.
        if (!isChecked) {
            return;
        }
        FrOverlayFragment.targetCurveSetting.value = curveId;
        fragment.targetCurveSetup = curve;
        // Before the view is created only the choice is stored, and nothing is drawn.
        if (fragment.viewCreated) {
            fragment.drawTargetCurve("radioButtonFrOverlayTargetCurve", true, false);
        }
    }
}

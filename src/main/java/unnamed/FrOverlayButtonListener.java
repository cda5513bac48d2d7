package unnamed;

import android.view.View;

/**
 * Buttons of the frequency response view: 0 hides or shows the controls so the plot is seen
 * whole, 1 closes the view, 2 ("Set") shows the controls again.
 */
public final class FrOverlayButtonListener implements View.OnClickListener {
    public final FrOverlayFragment fragment;
    public final View controls;
    public final int kind;

    public FrOverlayButtonListener(FrOverlayFragment fragment, View controls, int kind) {
        this.fragment = fragment;
        this.controls = controls;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                return;
            case 1:
                FileUtils.logSetting(fragment.activity, true, "RAF", 1, "buttonFrOverlayClose");
                fragment.dismiss();
                return;
            default:
                controls.setVisibility(View.VISIBLE);
        }
    }
}

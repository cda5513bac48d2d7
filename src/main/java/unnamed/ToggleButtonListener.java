/*
 * Makes one group of impulse-response controls follow a toggle's checked state. On each click, the
 * visibility matching the toggle is applied to every view in the chosen id group that can be found
 * under root.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Toggles of the impulse response view that show a group of controls: 0 the t=0 adjustment,
 * 1 the layout buttons (order, spacing, x unit, x range).
 */
public final class ToggleButtonListener implements View.OnClickListener {
    public final ImpulseResponseFragment fragment;
    public final View root;
    public final ToggleButton toggle;
    public final int kind;

    public ToggleButtonListener(ImpulseResponseFragment fragment, View root, ToggleButton toggle, int kind) {
        this.fragment = fragment;
        this.root = root;
        this.toggle = toggle;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // GONE rather than INVISIBLE, so hidden controls give up their layout space.
        int visibility = toggle.isChecked() ? View.VISIBLE : View.GONE;
        // Any kind other than 0 picks the layout-button group, not only kind 1.
        int[] ids = kind == 0
                ? new int[]{ViewIds.spinnerIrOverlayT0Offset, ViewIds.seekBarIrOverlayT0Offset, IdRes.textViewIROverlayT0OffsetValue,
                        IdRes.buttonIrT_0_save_permanently}
                : new int[]{IdRes.buttonIrOverlayLLLRRR, IdRes.buttonIrOverlayV012, IdRes.buttonIrOverlayH012,
                        IdRes.buttonIrOverlayXMsOrM, IdRes.buttonIrOverlayXMax};
        for (int id : ids) {
            View view = root.findViewById(id);
            // An id that this layout lacks is skipped instead of failing.
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}

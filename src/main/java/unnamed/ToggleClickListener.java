/*
 * Makes one group of T60 view controls follow a toggle's checked state. Each click shows or hides
 * every view of the group chosen by kind that can be found under root.
 */
package unnamed;

import android.view.View;
import android.widget.ToggleButton;

/**
 * Toggles of the T60 view: 0 the norm settings (room size, norm choice), 1 the layout buttons
 * (legend, axis label), 2 the hint text.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final T60Fragment fragment;
    public final View root;
    public final ToggleButton toggle;
    public final int kind;

    public ToggleClickListener(T60Fragment fragment, View root, ToggleButton toggle, int kind) {
        this.fragment = fragment;
        this.root = root;
        this.toggle = toggle;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        int visibility = toggle.isChecked() ? View.VISIBLE : View.GONE;
        // Kinds 0 and 1 each name two ids, and every other kind falls through to the single hint
        // text.
        int[] ids = kind == 0 ? new int[]{ViewIds.viewswitcherT60OverlayNormDetails, IdRes.buttonT60OverlayNorm}
                : kind == 1 ? new int[]{IdRes.buttonT60Legend, IdRes.buttonT60OverlayDomainLabel}
                : new int[]{ViewIds.textViewT60OverlayHint};
        for (int id : ids) {
            View view = root.findViewById(id);
            // Views that this layout lacks are skipped, so a missing id does no harm.
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}

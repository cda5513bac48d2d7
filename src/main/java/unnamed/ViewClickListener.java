/*
 * Chooses the action by kind: only kind 0 touches the plot, through redrawPlot, and kind 1
 * dismisses the fragment. Every other kind, not just 2, toggles transparency.
 */
package unnamed;

import android.view.View;

/** Buttons of the T60 view: 0 recalculates with the chosen settings, 1 closes, 2 see-through. */
public final class ViewClickListener implements View.OnClickListener {
    public final T60Fragment fragment;
    public final View root;
    public final int kind;

    public ViewClickListener(T60Fragment fragment, View root, int kind) {
        this.fragment = fragment;
        this.root = root;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.redrawPlot();
                return;
            case 1:
                fragment.dismiss();
                return;
            default:
                // An opaque root drops to 0.35 alpha, and any lower alpha goes back to 1, so a
                // second click restores it.
                root.setAlpha(root.getAlpha() < 1.0f ? 1.0f : 0.35f);
        }
    }
}

/*
 * Shows or hides one group of the DRC panel of the frequency response view when its toggle
 * changes. The kind picks the view id, and a checked toggle makes that view visible while an
 * unchecked one sets it to GONE, so it takes no space.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.calvirio.ra_meter.R;

/**
 * Toggles of the DRC panel of the frequency response view that show a group: 3 excess phase,
 * 4 other settings, 5 hint, 6 target curve, 7 x/y range.
 */
public final class DrcPanelToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final FrOverlayFragment fragment;
    public final View view;
    public final int kind;

    public DrcPanelToggleListener(FrOverlayFragment fragment, View view, int kind) {
        this.fragment = fragment;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id;
        switch (kind) {
            case 3:
                id = R.id.constraintLayoutDRCOverlayFR_ep;
                break;
            case 4:
                id = R.id.constraintLayoutDRCOverlayFR_other;
                break;
            case 5:
                id = R.id.textViewDRCOverlayFRHint;
                break;
            case 6:
                id = R.id.constraintLayoutDRCOverlayTC;
                break;
            default:
                // Kind 7 and any other unlisted kind land here on the x/y range group.
                id = R.id.constraintLayoutDRCOverlayFR_xy;
        }
        // The id is looked up in view on each change, so view must be the layout that contains
        // these groups.
        view.findViewById(id).setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}

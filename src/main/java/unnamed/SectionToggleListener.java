/*
 * Shows or hides one section of the optimize settings overlay as its switch is checked. A hidden
 * section is GONE, so it frees its space in the layout.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.calvirio.ra_meter.R;

/** Shows or hides a section of the optimize dialog: 0 optimization, 1 test series, 2 hint. */
public final class SectionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final View root;
    public final int section;

    public SectionToggleListener(View root, int section) {
        this.root = root;
        this.section = section;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any section value other than 0 or 1 selects the hint text.
        int id = section == 0 ? R.id.constraintLayoutOptSettingsOptimize
                : section == 1 ? R.id.constraintLayoutOptSettingsTestSeries : R.id.textViewOptOverlayHint;
        root.findViewById(id).setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}

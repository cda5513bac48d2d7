/*
 * Checked-change listener that switches a ViewSwitcher according to a toggle's state.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.ViewSwitcher;

public final class ToggleViewSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int index;
    public final ViewSwitcher switcher;

    public ToggleViewSwitchListener(ViewSwitcher switcher, int index) {
        this.index = index;
        this.switcher = switcher;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.index) {
            case 0:
                // An unchecked toggle shows child 1 and a checked toggle shows child 0.
                this.switcher.setDisplayedChild(!isChecked ? 1 : 0);
                break;
            default:
                this.switcher.setDisplayedChild(!isChecked ? 1 : 0);
                break;
        }
    }
}

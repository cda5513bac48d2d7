/*
 * Click handler that flips a ViewSwitcher between its first and second child and sets the button's
 * arrow icon to match: a right arrow while the second child is shown, a down arrow while the first
 * is shown. The mode value chooses a switch branch, but both branches run the same steps.
 */
package unnamed;
import com.calvirio.ra_meter.R;

import android.view.View;
import android.widget.Button;
import android.widget.ViewAnimator;
import android.widget.ViewSwitcher;

import com.google.android.material.button.MaterialButton;

public final class ExpandToggleListener implements View.OnClickListener {
    public final int mode;
    public final ViewSwitcher switcher;
    public final Button button;

    public ExpandToggleListener(ViewSwitcher switcher, Button button, int mode) {
        this.mode = mode;
        this.switcher = switcher;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        // Both branches cast the button to MaterialButton, so passing a plain Button throws
        // ClassCastException on the first click.
        int mode = this.mode;
        int state = 0;
        Button button = this.button;
        ViewAnimator switcher = this.switcher;
        switch (mode) {
            case 0:
                // state is 1 only while child 0 is shown, so a switcher showing child 1 (or any
                // higher child) goes back to child 0.
                state = switcher.getDisplayedChild() == 0 ? 1 : 0;
                ((MaterialButton) button).setIconResource(state != 0
                        ? R.drawable.ic_keyboard_arrow_right_black_24dp
                        : R.drawable.ic_keyboard_arrow_down_black_24dp);
                // The icon is picked from the new state and set before the child changes.
                switcher.setDisplayedChild(state);
                break;
            default:
                state = switcher.getDisplayedChild() == 0 ? 1 : 0;
                ((MaterialButton) button).setIconResource(state != 0
                        ? R.drawable.ic_keyboard_arrow_right_black_24dp
                        : R.drawable.ic_keyboard_arrow_down_black_24dp);
                switcher.setDisplayedChild(state);
                break;
        }
    }
}

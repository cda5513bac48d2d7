/*
 * Click listener that hides, shows or toggles one LinearLayout, depending on the mode fixed at
 * construction.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.calvirio.hifiapps.RealtimeActivity;

public final class VisibilityClickListener implements View.OnClickListener {
    public final int mode;
    public final LinearLayout target;

    public VisibilityClickListener(LinearLayout target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 sets GONE (8) and mode 1 sets VISIBLE (0). Any other mode turns a visible view
        // GONE and any non-visible one, INVISIBLE included, VISIBLE.
        switch(this.mode) {
            case 0:
                this.target.setVisibility(8);
                return;
            case 1:
                this.target.setVisibility(0);
                return;
            default: {
                this.target.setVisibility(this.target.getVisibility() == 0 ? 8 : 0);
            }
        }
    }
}

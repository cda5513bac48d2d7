package unnamed;

import android.widget.CompoundButton;
import android.widget.ViewAnimator;

/** Opens (checked: child 0) or closes (child 1) a collapsible section of the DRC page. */
public final class SwitcherToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ViewAnimator switcher;
    public final int section;

    public SwitcherToggleListener(ViewAnimator switcher, int section) {
        this.switcher = switcher;
        this.section = section;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switcher.setDisplayedChild(checked ? 0 : 1);
    }
}

package unnamed;

import android.widget.CompoundButton;

/** The end icon of a dropdown field: checked while its popup shows. */
public final class DropdownDelegate {
    public final CompoundButton icon;
    public boolean popupShowing;

    public DropdownDelegate(CompoundButton icon) {
        this.icon = icon;
    }

    public void setChecked(boolean checked) {
        if (icon != null) {
            icon.setChecked(checked);
        }
    }
}

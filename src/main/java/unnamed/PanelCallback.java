package unnamed;

import android.view.MenuItem;

/** Told of a menu's item selection and of a panel to open for a menu. */
public interface PanelCallback {
    boolean onMenuItemSelected(Menu2 menu, MenuItem item);

    void openPanel(Menu2 menu);
}

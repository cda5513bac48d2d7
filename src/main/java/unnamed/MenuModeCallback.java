package unnamed;

import android.view.MenuItem;

/** Told when an item of a Menu2 is selected. */
public interface MenuModeCallback {
    boolean onMenuItemSelected(Menu2 menu, MenuItem item);
}

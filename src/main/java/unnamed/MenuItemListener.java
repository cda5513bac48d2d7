package unnamed;

import android.view.MenuItem;

/** Told a clicked menu item. */
public interface MenuItemListener {
    void onMenuItemClick(MenuItem item);
}

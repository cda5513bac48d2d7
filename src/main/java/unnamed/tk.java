package unnamed;

import android.view.MenuItem;

/**
 * Told when an item of a popup menu is chosen; true when it was handled.
 */
public interface tk {
    boolean onMenuItemClick(MenuItem item);
}

package unnamed;

import android.view.MenuItem;

/** Offered each selected menu item; true when it took the item. */
public interface MenuItemCallback {
    boolean onItemSelected(MenuItem item);
}

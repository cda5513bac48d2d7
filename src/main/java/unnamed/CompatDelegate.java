package unnamed;

import android.view.Window;

/** The window of an activity whose action menus it closes. */
public final class CompatDelegate {
    public final Window window;

    public CompatDelegate(Window window) {
        this.window = window;
    }

    public void closeActionMenu(Menu2 menu) {
        menu.close();
    }
}

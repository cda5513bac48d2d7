/*
 * Pairs a toolbar with a window callback; getMenu reads the menu from the toolbar.
 */
package unnamed;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

/** Fills a toolbar's menu through the window callback (TaskRunnable kind 26). */
public final class ToolbarMenuController {
    /**
     * Only held here; no method of this class calls it.
     */
    public final Window.Callback windowCallback;
    public final Toolbar toolbar;

    public ToolbarMenuController(Window.Callback windowCallback, Toolbar toolbar) {
        this.windowCallback = windowCallback;
        this.toolbar = toolbar;
    }

    public Menu getMenu() {
        return toolbar.getMenu();
    }
}

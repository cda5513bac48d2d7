package unnamed;

import android.view.Window;

/** The action bar a toolbar stands for; menu items go to its window callback. */
public final class ToolbarOwner {
    public final Window.Callback menuItemListener;

    public ToolbarOwner(Window.Callback menuItemListener) {
        this.menuItemListener = menuItemListener;
    }
}

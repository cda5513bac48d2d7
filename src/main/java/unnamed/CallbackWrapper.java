package unnamed;

import android.view.Window;

/**
 * The menu presenter callback of a toolbar's action bar (owner, a ToolbarOwner): opening a sub
 * menu and closing the menu are told to the action bar's window callback.
 */
public final class CallbackWrapper implements MenuPresenterCallback {
    /** The action bar's panel feature id (AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR). */
    private static final int FEATURE_ACTION_BAR = 108;

    public final Object owner;

    public CallbackWrapper(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onCloseMenu(Menu2 menu, boolean allMenusAreClosing) {
        Window.Callback callback = ((ToolbarOwner) owner).menuItemListener;
        if (callback != null) {
            callback.onPanelClosed(FEATURE_ACTION_BAR, menu);
        }
    }

    @Override
    public boolean onOpenSubMenu(Menu2 menu) {
        Window.Callback callback = ((ToolbarOwner) owner).menuItemListener;
        if (callback != null) {
            callback.onMenuOpened(FEATURE_ACTION_BAR, menu);
        }
        return true;
    }
}

package unnamed;

/** A menu presenter callback that belongs to an owner (a ToolbarOwner). */
public final class CallbackWrapper implements MenuPresenterCallback {
    public final Object owner;

    public CallbackWrapper(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onCloseMenu(Menu2 menu, boolean allMenusAreClosing) {
    }
}

package unnamed;

/** Told when a Menu2 closes or opens a sub menu. */
public interface MenuPresenterCallback {
    void onCloseMenu(Menu2 menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(Menu2 menu);
}

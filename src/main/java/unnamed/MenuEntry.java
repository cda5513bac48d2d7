package unnamed;

/** One menu provider of a toolbar: its item callback. */
public final class MenuEntry {
    public final MenuItemCallback callback;

    public MenuEntry(MenuItemCallback callback) {
        this.callback = callback;
    }
}

package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** The menu providers of a toolbar, asked in order. */
public final class MenuHost2 {
    public final CopyOnWriteArrayList<MenuEntry> menuEntries = new CopyOnWriteArrayList<>();
}

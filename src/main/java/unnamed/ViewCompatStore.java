package unnamed;

import java.util.WeakHashMap;

/** Per-view data kept while the views live. */
public final class ViewCompatStore {
    public static final WeakHashMap viewMap = new WeakHashMap();
}

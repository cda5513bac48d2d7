package unnamed;

import java.util.WeakHashMap;

/** Running view animators by view. */
public final class ViewHelper {
    public static final WeakHashMap animatorMap = new WeakHashMap();

    private ViewHelper() {
    }
}

/*
 * Holds an accessibility collection-item info object and returns it from get(). The static factory
 * builds one from a grid position and a selection state.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemWrapper implements InstanceProvider {
    public final Object info;

    public CollectionItemWrapper(Object info) {
        this.info = info;
    }

    /**
     * The heading argument to obtain is always false. rowSpan and columnSpan give how many cells
     * the item covers, for example 1 and 1 for a single cell.
     */
    public static CollectionItemWrapper obtainCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        return new CollectionItemWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    @Override
    public Object get() {
        return this.info;
    }
}

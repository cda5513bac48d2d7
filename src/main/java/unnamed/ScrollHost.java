package unnamed;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.widget.NestedScrollView;

/** A NestedScrollView that reports its scroll offset, content range, viewport and scroll factor. */
public class ScrollHost extends NestedScrollView {
    public int scrollRange;
    private float verticalScrollFactor;

    public ScrollHost(Context context) {
        super(context);
    }

    public int getScrollOffset() {
        return computeVerticalScrollOffset();
    }

    public int getViewportHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollRange = computeVerticalScrollRange();
    }

    /** Pixels per unit of a vertical scroll event: the theme's list item height. */
    public float getVerticalScrollFactorCompat() {
        if (verticalScrollFactor == 0) {
            TypedValue outValue = new TypedValue();
            if (!getContext().getTheme().resolveAttribute(android.R.attr.listPreferredItemHeight, outValue, true)) {
                throw new IllegalStateException("Expected theme to define listPreferredItemHeight.");
            }
            verticalScrollFactor = outValue.getDimension(getContext().getResources().getDisplayMetrics());
        }
        return verticalScrollFactor;
    }
}

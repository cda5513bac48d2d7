package unnamed;

import android.view.View;

/** A scrolling view that flings, stops and reports its scroll offset, range and scale factor. */
public interface ScrollableTarget {
    boolean scrollBy(float delta);

    void stopScroll();

    int getScrollRange();

    int getFeatureLevel();

    View getChildAt(int index);

    float getVerticalScrollFactor();
}

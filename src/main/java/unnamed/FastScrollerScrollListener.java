/*
 * Keeps a fast scrollbar in step with its RecyclerView after each scroll: it decides which axes
 * need a bar, scales the scroll position into a thumb center and length for each, and moves the
 * scrollbar's state. It reads sizes from the scrollbar and writes its fields directly.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class FastScrollerScrollListener extends ScrollObserver {

    public final FastScrollbar scroller;

    public FastScrollerScrollListener(FastScrollbar scroller) {
        this.scroller = scroller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        final int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
        final int verticalOffset = recyclerView.computeVerticalScrollOffset();
        final FastScrollbar scroller = this.scroller;
        final int minScrollLength = scroller.minScrollRange;
        final int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
        final int viewHeight = scroller.viewHeight;
        // An axis gets a bar only when the content is longer than the view and the view is at
        // least minScrollRange long.
        scroller.needsVertical = verticalRange - viewHeight > 0 && viewHeight >= minScrollLength;
        final int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
        final int viewWidth = scroller.viewWidth;
        final boolean needsHorizontal = horizontalRange - viewWidth > 0 && viewWidth >= minScrollLength;
        scroller.needsHorizontal = needsHorizontal;
        final boolean needsVertical = scroller.needsVertical;
        if (!needsVertical && !needsHorizontal) {
            if (scroller.state != 0) {
                scroller.setState(0);
            }
            return;
        }

        // thumb center and length are scaled from the scroll offset and range to the view size
        if (needsVertical) {
            final float height = viewHeight;
            // Example: view 1000, range 4000, offset 1000 gives center (500 + 1000) * 1000 / 4000
            // = 375 and length min(1000, 1000000 / 4000) = 250.
            scroller.verticalThumbCenter = (int) ((height / 2.0F + verticalOffset) * height / verticalRange);
            scroller.verticalThumbLength = Math.min(viewHeight, viewHeight * viewHeight / verticalRange);
        }

        if (scroller.needsHorizontal) {
            final float width = viewWidth;
            scroller.horizontalThumbCenter = (int) ((width / 2.0F + horizontalOffset) * width / horizontalRange);
            scroller.horizontalThumbLength = Math.min(viewWidth, viewWidth * viewWidth / horizontalRange);
        }

        final int state = scroller.state;
        // Only states 0 and 1 move to 1; any other state is left as it is.
        if (state == 0 || state == 1) {
            scroller.setState(1);
        }
    }

}

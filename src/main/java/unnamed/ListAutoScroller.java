package unnamed;

import android.widget.AbsListView;

/** Scrolls a list while a drag stays near its edge (TaskRunnable kind 1 runs each step). */
public class ListAutoScroller {
    public final PopupListView targetView;
    public final AbsListView listView;
    public final ScrollRamp scroller = new ScrollRamp();
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public ListAutoScroller(PopupListView targetView) {
        this.targetView = targetView;
        this.listView = targetView;
    }

    /** Scrolling goes on while the list can still move in the ramp's direction. */
    public boolean shouldAnimate() {
        return scroller.targetVelocity > 0 ? listView.canScrollList(1) : scroller.targetVelocity < 0 && listView.canScrollList(-1);
    }
}

package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

/** A SwipeDismissBehavior that keeps its swipe direction (d) and the holder told of a dismissed view (b). */
public class SwipeDismissBehavior2<V extends View> extends SwipeDismissBehavior<V> {
    public int d = SWIPE_DIRECTION_ANY;
    public TypedHolder b;

    @Override
    public void setSwipeDirection(int direction) {
        super.setSwipeDirection(direction);
        d = direction;
    }

    public boolean r(View view) {
        return canSwipeDismissView(view);
    }
}

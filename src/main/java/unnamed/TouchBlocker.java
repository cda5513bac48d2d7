package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on a dialog from reaching the views below it. */
public final class TouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}

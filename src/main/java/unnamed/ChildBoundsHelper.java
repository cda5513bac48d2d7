package unnamed;

import android.view.View;

/**
 * Bounds of a list's children for visibility checks: the parent's start and end, and where each
 * child starts and ends, margins included.
 */
public interface ChildBoundsHelper {
    View getChildAt(int index);

    int getItemCount();

    int getLeftOffset(View view);

    int getRemainingCount();

    int getRightOffset(View view);
}

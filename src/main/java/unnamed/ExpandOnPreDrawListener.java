/*
 * One-shot pre-draw callback that unregisters itself from anchorView's observer on its first
 * pre-draw pass. If behavior.a still equals targetState at that point, it calls behavior.r with
 * fab, anchorView, the value at fab's G.a and false. It requires fab to be both a View and a
 * FloatingActionButton. Returning false cancels the current draw pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchorView;
    public final int targetState;
    public final ExpandableView fab;

    public ExpandOnPreDrawListener(ExpandableBehavior behavior, View anchorView, int targetState, ExpandableView fab) {
        this.behavior = behavior;
        this.anchorView = anchorView;
        this.targetState = targetState;
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        // only act while the behavior is still in the expected state
        if (behavior.a == targetState) {
            behavior.r((View) this.fab, anchorView, ((FloatingActionButton) fab).G.a, false);
        }
        return false;
    }
}

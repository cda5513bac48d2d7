/*
 * Ends an animator-driven transition for a fragment operation. When the animation finishes, it
 * ends the container's view transition on the animated view. For pop transitions only, it then
 * applies the operation's final visibility state to that view. Last, it completes the associated
 * effect and writes a verbose log line when FragmentManager.K(2) holds.
 */
package unnamed;
import androidx.fragment.app.FragmentManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class AnimatorEndListener2 extends AnimatorListenerAdapter {
    public final TransitionHolder holder;
    public final View transitionView;
    public final boolean isPop;
    public final Operation operation;
    public final Effect effect;

    public AnimatorEndListener2(TransitionHolder transitionHolder, View transitionView, boolean isPop,
                                Operation operation, Effect effect) {
        this.holder = transitionHolder;
        this.transitionView = transitionView;
        this.isPop = isPop;
        this.operation = operation;
        this.effect = effect;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        animator.getClass();
        ViewGroup container = this.holder.container;
        View view = this.transitionView;
        // Runs first, so the visibility change and effect completion below act on a view the
        // container no longer keeps in transition.
        container.endViewTransition(view);
        boolean isPop = this.isPop;
        Operation operation = this.operation;
        // Only pop transitions apply the operation's final state here; for other directions the
        // view's visibility is left unchanged.
        if (isPop) {
            int finalState = operation.finalState;
            view.getClass();
            FormatUtil.setViewVisibility(view, finalState);
        }
        // Completed after the visibility is set, so anything waiting on the effect sees the view
        // in its final state.
        this.effect.complete();
        if (FragmentManager.K(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}

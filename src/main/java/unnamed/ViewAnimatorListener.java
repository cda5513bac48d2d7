/*
 * Listens to the fade animations of list items in one of two modes, chosen by which constructor is
 * used. When an animation ends, both modes clear the animator's listener, report the item finished
 * to the owner, remove it from one of the owner's animation lists and ask the owner to check
 * whether all animations are done. Mode 0 also resets alpha and uses fadeOutAnimations, while mode
 * 1 uses fadeInAnimations.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter
{
    // 0: restores the view's alpha when the animation ends, 1: when it is cancelled
    public final int mode;

    public final ListItemAnimator owner;
    public final ViewHolderBase item;
    public final ViewPropertyAnimator animator;
    public final View view;

    /**
     * Mode 0 constructor, which takes the animator before the view.
     */
    public ViewAnimatorListener(ListItemAnimator owner, ViewHolderBase item, ViewPropertyAnimator animator, View view)
    {
        mode = 0;
        this.owner = owner;
        this.item = item;
        this.animator = animator;
        this.view = view;
    }

    /**
     * Mode 1 constructor, which takes the view before the animator; that swapped order is the only
     * thing that separates the two constructors.
     */
    public ViewAnimatorListener(ListItemAnimator owner, ViewHolderBase item, View view, ViewPropertyAnimator animator)
    {
        mode = 1;
        this.owner = owner;
        this.item = item;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        switch (mode)
        {
        case 0:
            // Both modes only touch owner here, which throws NullPointerException if owner is
            // null.
            owner.getClass();
            break;
        default:
            owner.getClass();
            break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        switch (mode)
        {
        case 0:
            // In mode 0 a cancel has no effect of its own beyond the adapter's default.
            super.onAnimationCancel(animation);
            break;
        default:
            view.setAlpha(1);
            break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        switch (mode)
        {
        case 0:
        {
            // Clearing the listener first stops this object getting callbacks from later
            // animations run by the same animator.
            this.animator.setListener(null);
            view.setAlpha(1);
            owner.notifyFinished(item);
            // The item is removed before checkAllFinished, so that check no longer counts it as
            // running.
            owner.fadeOutAnimations.remove(item);
            owner.checkAllFinished();
            break;
        }
        default:
        {
            this.animator.setListener(null);
            owner.notifyFinished(item);
            owner.fadeInAnimations.remove(item);
            owner.checkAllFinished();
            break;
        }
        }
    }
}

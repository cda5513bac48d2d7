package unnamed;

import android.animation.ValueAnimator;

/** Fades a scrollbar out: its animator and state (1 fading in, 2 shown, 3 fading out). */
public final class ScrollbarFader {
    public final ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
    public int animationState;
}

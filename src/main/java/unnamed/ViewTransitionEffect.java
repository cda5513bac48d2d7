package unnamed;

import android.view.ViewGroup;

/**
 * An animated transition of a fragment's view inside its container.
 */
public final class ViewTransitionEffect {
    public final ViewGroup container;

    public ViewTransitionEffect(ViewGroup container) {
        this.container = container;
    }
}

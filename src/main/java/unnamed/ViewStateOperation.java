package unnamed;

import android.view.View;

/** A pending change of a fragment view's state (DispatchRunnable kind 20 applies finalState once). */
public final class ViewStateOperation {
    /** The fragment whose view changes. */
    public static final class Target {
        public final View view;

        public Target(View view) {
            this.view = view;
        }
    }

    public final Target fragment;
    public final int finalState;

    public ViewStateOperation(View view, int finalState) {
        this.fragment = new Target(view);
        this.finalState = finalState;
    }
}

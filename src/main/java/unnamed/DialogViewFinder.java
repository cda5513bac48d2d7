/*
 * Finds views for a DialogFragment: ViewLookup is asked first, then the fragment's dialog, and
 * null is returned when neither is there.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.view.View;

public final class DialogViewFinder extends ContextFactory2 {
    public final DialogFragment fragment;
    public final ViewLookup viewLookup;

    public DialogViewFinder(DialogFragment fragment, ViewLookup viewLookup) {
        this.fragment = fragment;
        this.viewLookup = viewLookup;
    }

    @Override
    public final View findViewById(int resId) {
        ViewLookup viewLookup = this.viewLookup;
        if (viewLookup.isAvailable()) {
            return viewLookup.findViewById(resId);
        }
        // Reached only when the lookup is unavailable; a fragment with no dialog yields null
        // rather than an exception.
        Dialog dialog = this.fragment.dialog;
        if (dialog != null) {
            return dialog.findViewById(resId);
        }
        return null;
    }

    @Override
    public final boolean isAvailable() {
        // True when either source can supply views, which matches the first two branches of
        // findViewById.
        return this.viewLookup.isAvailable() || this.fragment.showing;
    }
}

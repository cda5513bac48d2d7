package unnamed;

import android.view.View;

/** Dismisses a view by sliding it out. */
public interface ViewDismisser {
    boolean dismissView(View view);
}

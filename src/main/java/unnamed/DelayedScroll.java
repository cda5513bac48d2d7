/*
 * Checks the mix dialog's version button with buttonId and, when the button group sits directly
 * inside a horizontal scroller, scrolls so that the button's left edge is shown.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

/** Checks the version button with the given id in the mix dialog and scrolls it into view. */
public final class DelayedScroll implements Runnable {
    public final DrcMixDialog dialog;
    public final int buttonId;
    public final int kind;

    public DelayedScroll(DrcMixDialog dialog, int buttonId, int kind) {
        this.dialog = dialog;
        this.buttonId = buttonId;
        this.kind = kind;
    }

    @Override
    public void run() {
        View button = dialog.caricatureGroup.findViewById(buttonId);
        // An id that is not in the group ends the run with nothing checked or scrolled.
        if (button == null) {
            return;
        }
        GuiUtil.setButtonChecked(dialog.caricatureGroup, buttonId, true);
        ViewParent parent = dialog.caricatureGroup.getParent();
        // Only a direct HorizontalScrollView parent is scrolled; any other parent keeps its
        // position.
        if (parent instanceof HorizontalScrollView) {
            ((HorizontalScrollView) parent).smoothScrollTo(button.getLeft(), 0);
        }
    }
}

package unnamed;

import android.content.DialogInterface;

/**
 * Cancel or no button of a dialog: closes the dialog and does nothing else.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind) {
        this.kind = kind;
        this.target = null;
    }

    public DismissListener(Object target) {
        this.kind = 0;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

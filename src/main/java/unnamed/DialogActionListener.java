package unnamed;

import android.content.DialogInterface;

/**
 * Yes in "Save changes in target curve?" (kind 1): saves the target curve edited by touch into the
 * DRC folder before the overlay closes.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final ClickHandler2 owner;
    public final int kind;
    public final OneDrcFolder folder;

    public DialogActionListener(ClickHandler2 owner, int kind, OneDrcFolder folder) {
        this.owner = owner;
        this.kind = kind;
        this.folder = folder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FrOverlayFragment fragment = (FrOverlayFragment) owner.target;
        if (fragment.curveEditor != null) {
            fragment.curveEditor.saveTargetCurve(fragment.activity, folder.tcShift);
        }
        dialog.dismiss();
    }
}

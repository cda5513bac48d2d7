package unnamed;

import android.content.DialogInterface;

/**
 * "Copy" (0) makes both versions from the tapped folder, "changed" (1) the second one with the other
 * of the target curves 4 and 5; then the DRC page opens.
 */
public final class ChoiceListener implements DialogInterface.OnClickListener {
    public final DrcFolderViewHolder owner;
    public final boolean firstSlotEmpty;
    public final boolean secondSlotEmpty;
    public final int kind;

    public ChoiceListener(DrcFolderViewHolder owner, boolean firstSlotEmpty, boolean secondSlotEmpty, int kind) {
        this.owner = owner;
        this.firstSlotEmpty = firstSlotEmpty;
        this.secondSlotEmpty = secondSlotEmpty;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DrcResponseFragment.activeDrcIndex = 0;
        DrcResponseFragment.initDrcVersions(owner.activity, owner.folder, firstSlotEmpty, secondSlotEmpty, kind == 1);
        owner.applySelection();
    }
}

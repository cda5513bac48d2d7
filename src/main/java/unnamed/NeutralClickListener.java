/*
 * Dialog button handler that sets up the DRC versions from the holder's folder, makes version
 * index 1 active and then reapplies the holder's selection.
 */
package unnamed;

import android.content.DialogInterface;

/** "Other": the tapped folder becomes VERSION 1, the next tapped one VERSION 2. */
public final class NeutralClickListener implements DialogInterface.OnClickListener {
    public final DrcFolderViewHolder owner;
    public final boolean firstSlotEmpty;

    public NeutralClickListener(DrcFolderViewHolder owner, boolean firstSlotEmpty) {
        this.owner = owner;
        this.firstSlotEmpty = firstSlotEmpty;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DrcResponseFragment.initDrcVersions(owner.activity, owner.folder, firstSlotEmpty, false, false);
        // Set before applySelection runs, so anything that method reads sees index 1.
        DrcResponseFragment.activeDrcIndex = 1;
        owner.applySelection();
    }
}

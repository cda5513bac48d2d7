package unnamed;

import android.content.DialogInterface;

/** Yes of the delete questions of the filter manager (0 import, 1 default, 2 other): deletes the folder. */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final DrcFolderViewHolder owner;
    public final int kind;

    public ConfirmClickListener(DrcFolderViewHolder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FileUtils.logSetting(owner.activity, true, "FirDrcMgrAc", 1, "delete(" + kind + ") " + owner.folder.getDirPath(null));
        owner.folder.deleteDirectory(owner.activity);
        owner.adapter.manager.filters.remove(owner.folder);
        owner.adapter.notifyDataSetChanged();
    }
}

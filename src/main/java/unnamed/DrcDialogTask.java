package unnamed;

/** Closes the optimize dialog after a finished test series (kind 0) and shows its result. */
public final class DrcDialogTask implements Runnable {
    public final DrcOptimizeDialog dialog;
    public final int kind;

    public DrcDialogTask(DrcOptimizeDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog.optimizeOverlay != null) {
            dialog.optimizeOverlay.setVisibility(android.view.View.GONE);
        }
        dialog.updateGuiDDO("DrcDialogTask " + kind);
    }
}

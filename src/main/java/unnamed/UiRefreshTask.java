package unnamed;

/** Redraws the optimize dialog on the UI thread (kind 1). */
public final class UiRefreshTask implements Runnable {
    public final DrcOptimizeDialog dialog;
    public final int kind;

    public UiRefreshTask(DrcOptimizeDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        dialog.updateGuiDDO("UiRefreshTask " + kind);
    }
}

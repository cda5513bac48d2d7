package unnamed;

/**
 * Callback of the version comparison's calculations: DrcOptimizeCallback's chain, which calculates
 * version 1 in DRC_1 when version 0 is ready in DRC_0, then scales the plot and draws both.
 */
public final class DrcCalcCallback implements SetupListener {
    public final DrcOptimizeDialog dialog;
    public final int version;

    public DrcCalcCallback(DrcOptimizeDialog dialog, int version) {
        this.dialog = dialog;
        this.version = version;
    }

    @Override
    public void onDrcReady(OneDrcFolder folder, PlaybackStep status) {
        new DrcOptimizeCallback(dialog, version).onDrcReady(folder, status);
    }
}

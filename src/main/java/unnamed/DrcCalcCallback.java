package unnamed;

/**
 * Chains the two calculations of the version comparison: when version 0 is ready in DRC_0,
 * version 1 is calculated in DRC_1; when that is ready, the dialog is redrawn.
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
        if (version == 0 && status != PlaybackStep.STOPPED_BY_STOPFLAG_FROM_OUTSIDE) {
            PluginDataManager.drcFolders[1].drcCalc.loadDrc(dialog.activity, ConvolutionMode2.V_FR_TD_FOR_DRC,
                    TestStep.STEP4_INIT_PRERINGING, "DRC_1", "DialogDrcOptimize.1", new DrcCalcCallback(dialog, 1));
        } else {
            dialog.runUpdateOnUiThread();
        }
    }
}

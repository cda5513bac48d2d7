/*
 * Runs one song convolution on a DRC folder and stores the result in the shared AutomixOption. A
 * nonzero index uses mode V_FR_TD_FOR_DRC and index 0 uses FR_TD_CARICATURE. In both cases, if the
 * folder lists no inverse FIR file names for that mode and host, the DRC result is first loaded
 * through the folder's drcCalc at step STEP2_WR_ODC. Then ConvolutionProcessor2.convolveSong runs,
 * with progress passed to the listener through a ProgressForwarder.
 */
package unnamed;

public final class ConvolutionTask2 implements DrcTask {
    public final int index;
    public final DrcMixDialog config;
    public final AutomixOption holder;
    public final ProgressListener2 convolver;

    public ConvolutionTask2(DrcMixDialog config, AutomixOption holder, ProgressListener2 convolver, int index) {
        this.index = index;
        this.config = config;
        this.holder = holder;
        this.convolver = convolver;
    }

    @Override
    public final void run(OneDrcFolder folder) {
        final int index = this.index;
        final ProgressListener2 convolver = this.convolver;
        final AutomixOption holder = this.holder;
        final DrcMixDialog config = this.config;
        if (index != 0) {
            final ConvolutionMode2 drcMode = ConvolutionMode2.V_FR_TD_FOR_DRC;
            // The load has to come before convolveSong, so that inverse FIR files exist for this
            // mode and host when the convolution runs.
            if (folder.getInvFirFileNames(drcMode, config.host).isEmpty()) {
                LoadLock calc = folder.drcCalc;
                ConvolutionMode2 mode = ConvolutionMode2.V_FR_TD_FOR_DRC;
                calc.loadDrcResult(config.host, mode, TestStep.STEP2_WR_ODC, null, "doAllConvolutionsInAThread.V_FR_TD_FOR_DRC");
            }

            // Each run overwrites holder.convolution, so a second task that shares this holder
            // replaces the first result.
            holder.convolution = ConvolutionProcessor2.convolveSong(config.host, config.song, folder, drcMode, new ProgressForwarder(convolver), "");
        } else {
            final ConvolutionMode2 caricature = ConvolutionMode2.FR_TD_CARICATURE;
            if (folder.getInvFirFileNames(caricature, config.host).isEmpty()) {
                LoadLock calc = folder.drcCalc;
                ConvolutionMode2 mode = ConvolutionMode2.FR_TD_CARICATURE;
                calc.loadDrcResult(config.host, mode, TestStep.STEP2_WR_ODC, null, "doAllConvolutionsInAThread.FR_TD_CARICATURE");
            }

            // Only the caricature path passes "conv_caricature" as the last argument; the DRC path
            // passes an empty string.
            holder.convolution = ConvolutionProcessor2.convolveSong(config.host, config.song, folder, caricature, new ProgressForwarder(convolver), "conv_caricature");
        }
    }
}

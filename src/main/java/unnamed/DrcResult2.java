package unnamed;

/**
 * Phase result of DrcPhaseCache.computePhase for one channel and sample rate, on the 1/24 octave
 * grid (…24) or on the FFT grid (resultFft), plus the per-frequency columns of the debug file.
 */
public final class DrcResult2 {
    public final int kind;
    public double[] minPhase24;
    public double[] excessPhase24;
    /** Gaussian weights of the excess phase correction (1 = neutral). */
    public double[] epaWeights;
    /** Excess phase gain left after the pre-ringing reduction (1 = neutral). */
    public double[] epaFromPreringing;
    public double[] phase24;
    public SpectrumBuffer resultFft;
    public double[] mpFr;
    public double[] epFr;
    public double[] mpRaw;
    public double[] epRaw;
    public double[] combinedSmoothed;

    public DrcResult2(int kind) {
        this.kind = kind;
    }
}

package unnamed;

/**
 * Parameters of a DRC folder that the optimization varies and collectDifferences reports: how many
 * values one parameter has (defaultCount), its range and the step (sigma) of a variation. N is the
 * pre-ringing level per frequency band [dB], -40 being neutral.
 */
public enum ParamId {
    N(10, -40.0, 0.0, 5.0),
    IFOP_allowPeak_dB(1, 0.0, 20.0, 1.0),
    IFOP_corStrength0_1(1, 0.0, 1.0, 0.1),
    IFOP_dDrcDelayRL_ms(1, -10.0, 10.0, 0.1),
    IFOP_drcCalc_fStartHz(1, 19.0, 1000.0, 5.0),
    IFOP_drcCalc_fEndHz(1, 100.0, 24000.0, 500.0),
    IFOP_mStart_dB(1, -20.0, 20.0, 1.0),
    IFOP_mEnd_dB(1, -20.0, 20.0, 1.0),
    IFOP_fMaxBassMono_Hz(1, 20.0, 20000.0, 10.0),
    IFOP_fMinTrebleMono_Hz(1, 20.0, 20000.0, 500.0),
    IFOP_frSmoothing_0_1(1, 0.0, 1.0, 0.1),
    IFOP_ep_0_1(1, 0.0, 1.0, 0.1),
    IFOP_epSmoothing_0_1(1, 0.0, 1.0, 0.1),
    IFOP_mpSmoothing_0_1(1, 0.0, 1.0, 0.1),
    IFOP_targetCurveSPL0_1_V1_V2(1, 0.0, 1.0, 0.1);

    public final int defaultCount;
    public final double minValue;
    public final double maxValue;
    public final double sigma;

    ParamId(int defaultCount, double minValue, double maxValue, double sigma) {
        this.defaultCount = defaultCount;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.sigma = sigma;
    }
}

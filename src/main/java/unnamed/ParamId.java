package unnamed;

/**
 * Parameters of a DRC folder that the optimization varies and collectDifferences reports: how many
 * values one parameter has (defaultCount), its range and the step (sigma) of a variation. N is the
 * pre-ringing level per frequency band [dB], -40 being neutral.
 */
public enum ParamId {
    N(10, -40.0, 0.0, 5.0, "Pre-ringing per band", "Pre-Ringing je Band"),
    IFOP_allowPeak_dB(1, 0.0, 20.0, 1.0, "Peak limit [dB]", "Spitzenbegrenzung [dB]"),
    IFOP_corStrength0_1(1, 0.0, 1.0, 0.1, "Strength", "Stärke"),
    IFOP_dDrcDelayRL_ms(1, -10.0, 10.0, 0.1, "Delay R/L [ms]", "Verzögerung R/L [ms]"),
    IFOP_drcCalc_fStartHz(1, 19.0, 1000.0, 5.0, "Freq. (start)", "Freq. (Start)"),
    IFOP_drcCalc_fEndHz(1, 100.0, 24000.0, 500.0, "Freq. (end)", "Freq. (Ende)"),
    IFOP_mStart_dB(1, -20.0, 20.0, 1.0, "Level shift at start [dB]", "Pegel am Start [dB]"),
    IFOP_mEnd_dB(1, -20.0, 20.0, 1.0, "Level shift at end [dB]", "Pegel am Ende [dB]"),
    IFOP_fMaxBassMono_Hz(1, 20.0, 20000.0, 10.0, "Mono below [Hz]", "Mono unter [Hz]"),
    IFOP_fMinTrebleMono_Hz(1, 20.0, 20000.0, 500.0, "Mono above [Hz]", "Mono über [Hz]"),
    IFOP_frSmoothing_0_1(1, 0.0, 1.0, 0.1, "FR smoothing", "FG-Glättung"),
    IFOP_ep_0_1(1, 0.0, 1.0, 0.1, "Excess phase", "Exzessphase"),
    IFOP_epSmoothing_0_1(1, 0.0, 1.0, 0.1, "Excess phase smoothing", "Glättung Exzessphase"),
    IFOP_mpSmoothing_0_1(1, 0.0, 1.0, 0.1, "Minimum phase smoothing", "Glättung Minimalphase"),
    IFOP_targetCurveSPL0_1_V1_V2(1, 0.0, 1.0, 0.1, "Target curve V1..V2", "Zielkurve V1..V2");

    public final int defaultCount;
    public final double minValue;
    public final double maxValue;
    public final double sigma;
    /** Name in the optimisation report; channels: the values per channel, as defaultCount. */
    public final String englishName, germanName;
    public final int channels;

    ParamId(int defaultCount, double minValue, double maxValue, double sigma, String englishName, String germanName) {
        this.defaultCount = defaultCount;
        this.channels = defaultCount;
        this.englishName = englishName;
        this.germanName = germanName;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.sigma = sigma;
    }
}

package unnamed;

/**
 * Variants of a channel's response and filters: raw, frequency-dependent windowed, limited by the
 * target curve, cooked (all processing), the DRC correction itself, its caricature, the predicted
 * result and neutral. name is the subdirectory that holds a DRC folder's files of that kind.
 */
public enum ConvolutionMode2 {
    FR_TD_RAW("raw"),
    FR_TD_FDW_ONLY("fdw"),
    FR_TD_TC_LIM("tc_lim"),
    FR_TD_COOKED("cooked"),
    V_FR_TD_FOR_DRC("drc"),
    FR_TD_CARICATURE("caricature"),
    FR_TD_PREDICTED("predicted"),
    FR_TD_NEUTRAL("neutral");

    public final String name;

    ConvolutionMode2(String name) {
        this.name = name;
    }
}

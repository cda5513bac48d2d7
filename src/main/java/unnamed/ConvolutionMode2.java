package unnamed;

/**
 * Variants of a channel's response and filters: raw, frequency-dependent windowed, limited by the
 * target curve, cooked (all processing), the DRC correction itself, its caricature, the predicted
 * result and neutral. name is the subdirectory that holds a DRC folder's files of that kind;
 * labelResId and detailResId are the short title and the hint of its curves.
 */
public enum ConvolutionMode2 {
    FR_TD_RAW("raw", StringResourceIds.xy_short_title_raw, StringResourceIds.xy_title_hint_raw),
    FR_TD_FDW_ONLY("fdw", StringResourceIds.xy_short_title_fdw_only, StringResourceIds.xy_title_hint_fdw_only),
    FR_TD_TC_LIM("tc_lim", StringResourceIds.xy_short_title_tc_lim, StringResourceIds.xy_title_hint_tc_lim),
    FR_TD_COOKED("cooked", StringResourceIds.xy_short_title_cooked, StringResourceIds.xy_title_hint_cooked),
    V_FR_TD_FOR_DRC("drc", StringResourceIds.xy_short_title_for_drc, StringResourceIds.xy_title_hint_for_drc),
    FR_TD_CARICATURE("caricature", StringResourceIds.xy_short_title_caricature, StringResourceIds.xy_title_hint_caricature),
    FR_TD_PREDICTED("predicted", StringResourceIds.xy_short_title_pred, StringResourceIds.xy_title_hint_pred),
    FR_TD_NEUTRAL("neutral", StringResourceIds.xy_short_title_neutral, StringResourceIds.xy_title_hint_neutral);

    public final String name;
    public final int labelResId;
    public final int detailResId;
    /** labelResId under the name of the burst view. */
    public final int textY;

    ConvolutionMode2(String name, int labelResId, int detailResId) {
        this.name = name;
        this.labelResId = labelResId;
        this.detailResId = detailResId;
        this.textY = labelResId;
    }
}

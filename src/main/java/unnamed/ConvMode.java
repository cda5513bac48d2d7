/*
 * Five named modes, with NORMAL first at ordinal zero.
 */
package unnamed;

public enum ConvMode {
    NORMAL,
    SET_FFT_FOR_WF,
    SET_FFT_FOR_SP,
    SET_FFT_FOR_FDW,
    SHOW_TESTCONV
}

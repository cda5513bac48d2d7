package unnamed;

/**
 * What the frequency response overlay is opened for: the results screen (NORMAL), editing a DRC
 * correction (EDIT_DRC), or showing a test convolution (SHOW_TESTCONV).
 */
public enum FrUsage {
    NORMAL,
    EDIT_DRC,
    SHOW_TESTCONV
}

package unnamed;

/** How far a DRC calculation goes: compute only, write the folder, add pre-ringing data, test-convolve (with or without bursts). */
public enum TestStep {
    SETP0_DO_NOTHING,
    SETP1_FR_PH,
    STEP2_WR_ODC,
    STEP4_INIT_PRERINGING,
    STEP4_TESTCONV_NO_BURSTS,
    STEP5_TESTCONV_WITH_BURSTS
}

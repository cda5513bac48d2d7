package unnamed;

/**
 * Stand-in for the ads SDK's flag table, with the one flag AudioUtil.reportError reads: f, the
 * share of errors that the crash reporter (x34) reports; the stand-in reports all of them.
 */
public final class xu3 {
    public static final FlagDefinition f = new FlagDefinition("crash_reporting_sample_rate", -1, 1.0, true);

    private xu3() {
    }
}

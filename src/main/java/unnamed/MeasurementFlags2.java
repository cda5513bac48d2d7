/*
 * Declares one boolean flag with that key, defaulting to false.
 */
package unnamed;

public final class MeasurementFlags2 {
    public static final BooleanFlag sessionStitchingTokenFlag = FlagFactory2.factory.createBooleanFlag("measurement.session_stitching_token_enabled", false);

}

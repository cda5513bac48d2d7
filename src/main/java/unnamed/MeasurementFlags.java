/*
 * Holds one boolean measurement-integration flag, made by the default flag factory, defaulting to
 * false.
 */
package unnamed;

/** Measurement flag definitions. */
public final class MeasurementFlags {
  public static final BooleanFlag disableFirebaseInstanceIdFlag =
      FlagFactory2.DEFAULT.createFlag(
          "measurement.integration.disable_firebase_instance_id",
          false);
}

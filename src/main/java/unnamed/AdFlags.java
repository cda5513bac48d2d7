package unnamed;

public abstract class AdFlags {
  /**
   * Flag names with their defaults: the ad key flag is on and instrumentation is off.
   */
  public static final RealFft adKeyEnabledFlag =
      RealFft.create("gads:ad_key_enabled", true);

  public static final RealFft adShieldInstrumentationFlag =
      RealFft.create(
          "gads:adshield:enable_adshield_instrumentation", false);
}

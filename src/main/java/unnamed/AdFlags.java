package unnamed;

public abstract class AdFlags {
  /**
   * Flag names with their defaults: the ad key flag is on and instrumentation is off.
   */
  public static final AdFlag adKeyEnabledFlag =
      AdFlag.create("gads:ad_key_enabled", true);

  public static final AdFlag adShieldInstrumentationFlag =
      AdFlag.create(
          "gads:adshield:enable_adshield_instrumentation", false);

  /** Ads load on the background executor when this and the consent check flag are on. */
  public static final AdFlag backgroundLoading =
      AdFlag.create("gads:load_in_background:enabled", false);
}

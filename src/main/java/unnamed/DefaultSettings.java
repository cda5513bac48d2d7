/*
 * Builds a shared settings entry once, at class load, setting its value through the builder.
 */
package unnamed;

public final class DefaultSettings {

  public static final SettingsEntry DEFAULT_SETTINGS;

  static {
    w66 builder = SettingsEntry.newBuilder();
    builder.b();
    ((SettingsEntry) builder.t).setValue("");
    DEFAULT_SETTINGS = (SettingsEntry) builder.c();
  }
}

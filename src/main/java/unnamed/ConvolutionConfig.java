/*
 * Message type with string, int and boolean fields and two nested messages. Its per-type
 * operations go through v. A static initializer registers one shared default instance. v hands out
 * that instance, fresh instances, an o86 built on the default, a field-info table, or a parser
 * that is created lazily and cached in a static field.
 */
package unnamed;

public final class ConvolutionConfig extends y66 {
  /**
   * Volatile so that the double-checked locking in case 6 publishes a fully built parser.
   */
  private static volatile c86 zzo;
  private static final ConvolutionConfig zzn = new ConvolutionConfig();
  private int zza;
  private int zzd;
  private boolean zzf;
  private boolean zzh;
  private int zzi;
  private int zzj;
  private SettingsMessage zzk;
  private ProtoWrapperMessage zzm;
  private String zzb = "";
  private String zzc = "";
  /**
   * Unlike the other int fields, zze starts at 1.
   */
  private int zze = 1;
  private String zzg = "";
  private String zzl = "";

  static {
    y66.t(ConvolutionConfig.class, zzn);
  }

  // Dispatches the generated-message operation selected by the given method ordinal.
  @Override
  public final Object v(
      int method, y66 arg) {
    switch (StringUtil.ordinalOf(method)) {
      case 0:
        return (byte) 1;
      case 2:
        {
          Object[] objects =
              new Object[] {
                "",
                "",
                "",
                "",
                EnumVerifiers.zzdVerifier,
                "",
                EnumVerifiers.zzeVerifier,
                "",
                "",
                "",
                "",
                "",
                EnumVerifiers.zzjVerifier,
                "",
                "",
                "",
              };
          String info =
              "";
          return new g86(
              zzn, info, objects);
        }
      case 3:
        return new ConvolutionConfig();
      case 4:
        return new o86(zzn);
      case 5:
        return zzn;
      case 6:
        {
          c86 parser = zzo;
          if (parser == null) {
            synchronized (ConvolutionConfig.class) {
              parser = zzo;
              if (parser == null) {
                parser = new x66(zzn);
                zzo = parser;
              }
            }
          }
          return parser;
        }
      default:
        // Any ordinal without a case, 1 included, throws NullPointerException.
        throw null;
    }
  }
}

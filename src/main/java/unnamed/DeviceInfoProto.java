/*
 * Defines a lite message type holding the fields below, with one shared default instance created
 * and registered when the class loads. dispatch turns an operation number into an ordinal and
 * returns a per-operation result: the initialization flag, schema info describing the fields, a
 * new instance, a builder, the default instance or a parser. The parser is created lazily on first
 * request and then shared. Ordinals without a case throw.
 */
package unnamed;

public final class DeviceInfoProto extends Delegate {
  private static final DeviceInfoProto DEFAULT_INSTANCE;
  static {
    // The static block runs once at class load, so the default is assigned before it is registered
    // and before dispatch can return it.
    DeviceInfoProto info = new DeviceInfoProto();
    DEFAULT_INSTANCE = info;
    Delegate.registerDefaultInstance(DeviceInfoProto.class, info);
  }

  private int zza;
  private boolean zzh;
  private double zzi;
  private int zzk;
  private boolean zzl;
  private boolean zzm;
  private boolean zzn;
  private boolean zzo;
  private String zzb = "";
  private String zzc = "";
  private int zzd = 4;
  private ProtoList zze = ArrayProtoList.EMPTY;
  private String zzf = "";
  private String zzg = "";
  /**
   * zzj starts out as the same empty list instance held by zze.
   */
  private ProtoList zzj = zze;


  @Override
  public final Object dispatch(final int operationNumber, final Delegate arg) {
    // Ordinal 1 and values above 6 have no case and fall through to the throw below.
    switch (ProtoUtil.methodOrdinal(operationNumber)) {
      case 0:
        return (byte) 1;
      case 2:
        return new MessageInfoFactoryLite(DeviceInfoProto.DEFAULT_INSTANCE, "", new Object[] {"", "", "", ValueVerifiers.primary, "", "", "", "", "", "", NestedEntryProto.class, "", "", ValueVerifiers.secondary, "", "", "", ""});
      case 3:
        return new DeviceInfoProto();
      case 4:
        return new MessageBuilder2(DeviceInfoProto.DEFAULT_INSTANCE);
      case 5:
        return DeviceInfoProto.DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking: PARSER is volatile, so the unlocked read sees a fully built
        // parser, and the class lock ensures only one is created.
        MessageParser parser = DeviceInfoProto.PARSER;
        if (parser == null) {
          synchronized (DeviceInfoProto.class) {
            parser = DeviceInfoProto.PARSER;
            if (parser == null) {
              parser = new LazyParser2(DeviceInfoProto.DEFAULT_INSTANCE);
              DeviceInfoProto.PARSER = parser;
            }
          }
        }
        return parser;
    }
    // throw null raises a NullPointerException for unsupported ordinals.
    throw null;
  }


  private volatile static MessageParser PARSER;
}

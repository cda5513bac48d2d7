/*
 * Message holding a config submessage, a byte payload and a version. A default instance is
 * registered with the base class when the class loads. dynamicMethod supplies new instances,
 * builders, the default and a lazily created parser.
 */
package unnamed;

public final class PermissionConfig extends WrappedSource {
  /**
   * Bit 0 records that setConfig was called; the other setters leave it unchanged.
   */
  private int bitField;
  private ConfigMessage config;
  private ByteStringBase payload = ByteStringBase.EMPTY;
  private int version;

  public ConfigMessage getConfig() {
    ConfigMessage current = this.config;
    // Never returns null: an unset config reads as the default config.
    return current == null ? ConfigMessage.getDefaultConfig() : current;
  }

  public ByteStringBase getPayload() {
    return this.payload;
  }

  public int getVersion() {
    return this.version;
  }

  public void setConfig(ConfigMessage config) {
    this.config = config;
    this.bitField |= 1;
  }

  public void setPayload(ByteStringBase value) {
    // getClass rejects null, so payload is never null; it starts as EMPTY.
    value.getClass();
    this.payload = value;
  }

  public static PermissionConfigBuilder newBuilder() {
    return (PermissionConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static PermissionConfig getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static MessageParser parser() {
    return DEFAULT_INSTANCE.getParser();
  }

  public static PermissionConfig parseFrom(ByteStringBase data, ParseContext extensionRegistry) {
    return (PermissionConfig) WrappedSource.parseMessage(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke, WrappedSource arg0) {
    // Operation index 0 returns 1, 2 the field info, 3 a new instance, 4 a builder, 5 the default
    // and 6 the parser; any other index throws NullPointerException through throw null.
    switch (ProtoUtil.toIndex(methodToInvoke)) {
      case 0:
        return (byte) 1;
      case 2:
        return new MessageInfoFactoryLite(DEFAULT_INSTANCE, "", new Object[] {"", "", "", ""});
      case 3:
        return new PermissionConfig();
      case 4:
        return new PermissionConfigBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Reads the volatile field, locks only when it is null and checks again, so only one
        // parser is ever installed.
        MessageParser result = parser;
        if (result == null) {
          synchronized (PermissionConfig.class) {
            result = parser;
            if (result == null) {
              result = new LazyParser2(DEFAULT_INSTANCE);
              parser = result;
            }
          }
        }
        return result;
      default:
        throw null;
    }
  }

  static {
    // Runs at class load, before any static method can read DEFAULT_INSTANCE.
    PermissionConfig defaultInstance = new PermissionConfig();
    DEFAULT_INSTANCE = defaultInstance;
    WrappedSource.registerDefault(PermissionConfig.class, defaultInstance);
  }

  private static final PermissionConfig DEFAULT_INSTANCE;
  private static volatile MessageParser parser;
}

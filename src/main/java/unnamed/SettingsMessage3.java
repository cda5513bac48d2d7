/*
 * Protocol-buffer-style message holding a status code, an optional config and two byte-string
 * fields. A static default instance is registered at class load. It serves as the prototype for
 * builders and parsing and for the parser, which is built lazily. dispatch answers operation
 * requests by index, and setConfig records that config is present in a bit of flags.
 */
package unnamed;

public final class SettingsMessage3 extends WrappedSource {
    private static final SettingsMessage3 DEFAULT_INSTANCE = new SettingsMessage3();
    private static volatile Parser PARSER;

    private int flags;
    private int statusCode;
    private ConfigMessage config;
    private ByteStringBase primaryBytes = ByteStringBase.EMPTY;
    private ByteStringBase secondaryBytes = ByteStringBase.EMPTY;

    static {
        // Registration runs once, when the class loads, so the default instance is known before
        // any parse or builder call.
        WrappedSource.registerDefault(SettingsMessage3.class, DEFAULT_INSTANCE);
    }

    // Message operations, selected by the operation index.
    @Override
    public final Object dispatch(int op, WrappedSource schema) {
        // Index 0 returns byte 1, 2 the message info, 3 a new empty message, 4 a builder, 5 the
        // default instance and 6 the parser. Any other index throws a NullPointerException through
        // throw null.
        return switch (StringUtil.toIndex(op)) {
            case 0 -> (byte) 1;
            case 2 -> {
                Object[] fields = {"", "", "", "", ""};
                yield new MessageInfoFactoryLite(DEFAULT_INSTANCE, "", fields);
            }
            case 3 -> new SettingsMessage3();
            case 4 -> new SettingsMessage3Builder(DEFAULT_INSTANCE);
            case 5 -> DEFAULT_INSTANCE;
            case 6 -> {
                Parser p = PARSER;
                // Double-checked creation on the volatile field: the lock is taken only while no
                // parser exists yet, and at most one LazyParser2 is stored.
                if (p == null) {
                    synchronized (SettingsMessage3.class) {
                        p = PARSER;
                        if (p == null) {
                            p = new LazyParser2(DEFAULT_INSTANCE);
                            PARSER = p;
                        }
                    }
                }
                yield p;
            }
            default -> throw null;
        };
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final ConfigMessage getConfig() {
        // An unset config returns ConfigMessage's default instance instead of null.
        return config == null ? ConfigMessage.getDefaultInstance() : config;
    }

    public static SettingsMessage3 parseFrom(ByteStringBase b, ParseRegistry q) {
        return (SettingsMessage3) WrappedSource.parseMessage(DEFAULT_INSTANCE, b, q);
    }

    public static SettingsMessage3Builder newBuilder() {
        return (SettingsMessage3Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser getParserForType() {
        return DEFAULT_INSTANCE.getParserInstance();
    }

    public final void clearStatus(int statusCode) {
        // Sets statusCode to 0 whatever the argument is.
        this.statusCode = 0;
    }

    public final void setConfig(ConfigMessage config) {
        this.config = config;
        // Bit 1 of flags marks config as set.
        this.flags |= 1;
    }

    public final void setPrimaryBytes(ByteArrayString bytes) {
        // getClass() throws a NullPointerException on a null argument before the field is
        // replaced, and the same holds in setSecondaryBytes.
        bytes.getClass();
        this.primaryBytes = bytes;
    }

    public final void setSecondaryBytes(ByteArrayString bytes) {
        bytes.getClass();
        this.secondaryBytes = bytes;
    }

    public final ByteStringBase getPrimaryBytes() {
        return primaryBytes;
    }

    public final ByteStringBase getSecondaryBytes() {
        return secondaryBytes;
    }

}

/*
 * Defines a lite protocol-buffer message holding an optional ConfigMessage and StatusMessage, with
 * presence tracked in bitField0. A single default instance is registered with Delegate in the
 * static initializer, and parseFrom, newBuilder and dynamicMethod all build on it. dynamicMethod
 * answers the runtime's requests by ordinal index, such as making a new instance, a builder or the
 * shared parser.
 */
package unnamed;

public final class SettingsMessage2 extends Delegate {
    /**
     * Created lazily on the first parser request and published through a volatile field, so other
     * threads see a fully built object.
     */
    private static volatile MessageParser PARSER;
    private static final SettingsMessage2 DEFAULT_INSTANCE = new SettingsMessage2();
    private int bitField0;
    private ConfigMessage config;
    private StatusMessage status;

    static {
        Delegate.registerDefaultInstance(SettingsMessage2.class, DEFAULT_INSTANCE);
    }

    public static SettingsMessage2 parseFrom(ByteStringBase inputStream, ExtensionLookup extensionRegistryLite) {
        return (SettingsMessage2) Delegate.parse(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    @Override
    public final Object dynamicMethod(int method, Delegate arg) {
        // Index 0 answers with the byte 1; index 1 and any index above 6 reach the default branch,
        // which throws.
        switch (Ordinals.index(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objectInfo = new Object[3];
                objectInfo[0] = "";
                objectInfo[1] = "";
                objectInfo[2] = "";
                return new MessageInfoFactoryLite(DEFAULT_INSTANCE, "", objectInfo);
            case 3:
                return new SettingsMessage2();
            case 4:
                return new DelegatingWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParserLazy = PARSER;
                if (messageParserLazy == null) {
                    // Double-checked locking: the second read under the class lock keeps two
                    // racing threads from each installing a parser.
                    synchronized (SettingsMessage2.class) {
                        messageParserLazy = PARSER;
                        if (messageParserLazy == null) {
                            messageParserLazy = new LazyParser2(DEFAULT_INSTANCE);
                            PARSER = messageParserLazy;
                        }
                    }
                }
                return messageParserLazy;
            default:
                throw null;
        }
    }

    public final StatusMessage getStatus() {
        StatusMessage statusMessage = this.status;
        // The getters never return null: an unset field reads as that type's default instance, so
        // a null check cannot tell unset from default.
        return statusMessage == null ? StatusMessage.getDefaultInstance() : statusMessage;
    }

    public final ConfigMessage getConfig() {
        ConfigMessage configMessage = this.config;
        return configMessage == null ? ConfigMessage.getDefaultInstance() : configMessage;
    }

    public static DelegatingWrapper newBuilder() {
        return (DelegatingWrapper) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setConfig(ConfigMessage configMessage) {
        this.config = configMessage;
        // Bit 1 marks config as set and bit 2 marks status; the setters only add bits, so a field
        // stays marked even when null is passed.
        this.bitField0 |= 1;
    }

    public final void setStatus(StatusMessage statusMessage) {
        this.status = statusMessage;
        this.bitField0 |= 2;
    }
}

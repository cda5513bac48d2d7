/*
 * Message type with two boolean fields and a text field. dynamicCall returns its initialization
 * byte, field layout, new instances, builders, the registered default and a lazily built parser.
 */
package unnamed;

public final class SettingsMessage extends Delegate {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private boolean enabled_;
    private String text_;
    private boolean visible_;

    static {
        Delegate.registerDefault(SettingsMessage.class, DEFAULT_INSTANCE = new SettingsMessage());
    }

    {
        // The instance initializer runs on every construction, including the default instance
        // created in the static block. Every instance therefore starts with an empty text rather
        // than null.
        this.text_ = "";
    }

    @Override
    public Object dynamicCall(int method, Delegate arg) {
        switch (ProtoUtil.ordinalOf(method)) {
            case 0:
                // Initialization is always reported as 1. Ordinal 1 has no case and throws through
                // the default.
                return (byte)1;
            case 2:
                return new MessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new SettingsMessage();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}

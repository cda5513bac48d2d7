/*
 * Message type whose dynamicCall answers framework requests keyed by ProtoUtil.ordinalOf(method).
 * It can return the initialization byte, the field layout, a new instance, a builder, the shared
 * default or a parser. One default instance is created and registered when the class loads.
 */
package unnamed;

public final class ConfigMessage extends Delegate {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private ConfigDetails details_;
    private int flags_;
    private ItemList items_;
    private byte memoizedIsInitialized;
    private ByteStringBase subtitle_;
    private ByteStringBase title_;
    private ByteStringBase data_;

    public ConfigMessage() {
        // Starts at 2, a value that case 1 never writes, because case 1 stores only 0 or 1.
        memoizedIsInitialized = (byte)2;
        this.items_ = ItemArrayList.EMPTY_ITEM_LIST;
        // Through the chained assignments, title_, subtitle_ and data_ all start as the same
        // ByteStringBase.EMPTY reference.
        title_ = ByteStringBase.EMPTY;
        this.subtitle_ = title_;
        this.data_ = subtitle_;
    }

    @Override
    public Object dynamicCall(int method, Delegate arg) {
        switch (ProtoUtil.ordinalOf(method)) {
            case 0:
                return memoizedIsInitialized;
            case 1:
                memoizedIsInitialized = arg == null ? (byte)0 : (byte)1;
                return null;
            case 2:
                return new MessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ConfigItem.class, "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read again inside the class lock,
                // so only one LazyParser2 is created and published.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any ordinal without a case, 1 through 6 aside, throws NullPointerException.
                throw null;
        }
    }

    static {
        Delegate.registerDefault(ConfigMessage.class, DEFAULT_INSTANCE = new ConfigMessage());
    }
}

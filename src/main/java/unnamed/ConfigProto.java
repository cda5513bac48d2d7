/*
 * Message type whose dispatch answers with a result chosen by the kind code that ProtoUtil derives
 * from methodToInvoke: the byte 1, a layout description, a fresh instance, a builder over the
 * default instance, the shared default instance, or a parser. The static block registers that
 * default instance with Delegate when the class loads.
 */
package unnamed;

public final class ConfigProto extends Delegate {
    private static final ConfigProto defaultInstance = new ConfigProto();
    private int bitField0;
    private String name = "";
    private FieldList items = FieldLists.EMPTY;
    private ValueList extras = ValueLists.EMPTY;
    private int version;
    private int level;
    private ByteStringBase options = ByteStringBase.EMPTY;

    @Override
    public final Object dispatch(int methodToInvoke, Delegate handler) {
        int kind = ProtoUtil.methodKind(methodToInvoke);
        if (kind == 0) {
            return (byte) 1;
        }
        if (kind == 2) {
            return new MessageInfoFactoryLite(defaultInstance, "", new Object[]{"", "",
            "", "", "", "", ItemConfig.class, ""});
        }
        if (kind == 3) {
            return new ConfigProto();
        }
        if (kind == 4) {
            return new MessageBuilder2(defaultInstance);
        }
        if (kind == 5) {
            return defaultInstance;
        }
        if (kind != 6) {
            throw null;
        }
        // The parser is built at most once. The volatile read skips the lock after creation, and
        // the recheck under the class lock stops racing threads from building two.
        MessageParser result = parser;
        if (result == null) {
            synchronized (ConfigProto.class) {
                result = parser;
                if (result == null) {
                    result = new LazyParser2(defaultInstance);
                    parser = result;
                }
            }
        }
        return result;
    }
    static {
        Delegate.registerDefaultInstance(ConfigProto.class, defaultInstance);
    }

    private static volatile MessageParser parser;
}

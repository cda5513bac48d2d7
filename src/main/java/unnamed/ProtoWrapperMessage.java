/*
 * Message with a single nested PayloadMessage field. Its default instance is registered through
 * y66.t at class load, and v returns a two-entry schema, new instances, a MessageBuilder2, the
 * default instance, or a shared parser created on first use.
 */
package unnamed;

public final class ProtoWrapperMessage extends y66 {
    private static volatile c86 PARSER;
    private static final ProtoWrapperMessage DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Stays null until it is set, as with any object field in Java.
     */
    private PayloadMessage payload;

    static {
        Class messageClass = ProtoWrapperMessage.class;
        ProtoWrapperMessage instance = new ProtoWrapperMessage();
        DEFAULT_INSTANCE = instance;
        y66.t(messageClass, instance);
    }

    @Override
    public final Object v(int method, y66 message) {
        switch(ProtoUtil.methodIndex(method)) {
            case 0:
                return (byte)1;
            case 1:
            default:
                // Index 1, or any index without a case, throws NullPointerException through throw
                // null.
                throw null;
            case 2:
                Object[] objects = new Object[]{"", ""};
                ProtoWrapperMessage defaultInstance = DEFAULT_INSTANCE;
                return new g86(defaultInstance, "", objects);
            case 3:
                return new ProtoWrapperMessage();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile read plus the second check under the lock give every caller the
                // same x66 parser.
                c86 parser = PARSER;
                if (parser == null) {
                    Class lock = ProtoWrapperMessage.class;
                    synchronized(lock) {
                        parser = PARSER;
                        if (parser == null) {
                            x66 created = new x66(DEFAULT_INSTANCE);
                            PARSER = created;
                            parser = created;
                        }
                    }
                }

                return parser;
        }
    }
}

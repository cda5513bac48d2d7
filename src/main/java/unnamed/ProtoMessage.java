/*
 * Message type holding a header, extra info, a size and an entry list, with one default instance
 * built and registered when the class loads. Its v method turns a method code into an ordinal
 * through ProtoUtil.methodOrdinal and returns the matching object: a byte 1, a
 * MessageInfoFactoryLite over the default instance, a new instance, a builder, the default
 * instance itself, or a parser created lazily and then reused.
 */
package unnamed;

public final class ProtoMessage extends Delegate {
    public static final int MODE_FOUR = 4;
    public static final int MODE_ONE = 1;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;
    private int bitField0;
    private int size;
    private Header header;
    private ExtraInfo extraInfo;
    private MessageList entries;
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    public ProtoMessage() {
        // New instances start with the shared empty list rather than null.
        this.entries = MessageArrayList.EMPTY;
    }

    @Override
    public final Object v(int methodToInvoke, Delegate arg1) {

        int method = ProtoUtil.methodOrdinal(methodToInvoke);
        Object result = null;
        switch (method) {
            case 0:
                result = (byte) 1;
                break;
            case 2:
                Object[] objects = {"", "", "", EntryMessage.class, "", DefaultValues.VERIFIER, ""};
                ProtoMessage defaultInstance = DEFAULT_INSTANCE;
                result = new MessageInfoFactoryLite(defaultInstance, "", objects);
                break;
            case 3:
                result = new ProtoMessage();
                break;
            case 4:
                result = new ProtoMessageBuilder(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // PARSER is volatile, so a thread reading it outside the lock sees a fully built
                // parser; the second read inside the lock stops two racing threads from each
                // creating one.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyParser2(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                result = parser;
                break;
            default:
                // Ordinal 1 and any unlisted ordinal end here, and throw null raises a
                // NullPointerException.
                throw null;
        }

        return result;
    }

    static {
        // Built before registration, so cases 2, 4, 5 and 6 of v always find DEFAULT_INSTANCE set.
        ProtoMessage instance = new ProtoMessage();
        DEFAULT_INSTANCE = instance;
        Delegate.register(ProtoMessage.class, instance);
    }
}

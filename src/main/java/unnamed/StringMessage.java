/*
 * Message class whose shared default instance is built and registered at class load. dynamicMethod
 * answers requests selected by ProtoUtil.getTag. Depending on the tag, it returns the byte 1, a
 * MessageInfoFactoryLite over the default instance, a new instance, a MessageBuilder2, the default
 * instance itself, or a parser built once on first request.
 */
package unnamed;

public final class StringMessage extends Delegate {
    /**
     * volatile so the double-checked creation in dynamicMethod publishes a fully built parser to
     * other threads.
     */
    private static volatile MessageParser PARSER;
    private static final StringMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String name;
    private ItemList items;

    static {
        StringMessage defaultInstance = new StringMessage();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(StringMessage.class, defaultInstance);
    }

    public StringMessage() {
        this.name = "";
        this.items = ProtoLists.EMPTY_LIST;
    }

    @Override
    public final Object dynamicMethod(int method, Delegate protoBuf) {
        switch(ProtoUtil.getTag(method)) {
            case 0:
                return (byte)1;
            case 2:
                Object[] objects = new Object[] {"", "", ""};
                MessageInfoFactoryLite messageInfoFactoryLite = new MessageInfoFactoryLite(DEFAULT_INSTANCE, "", objects);
                return messageInfoFactoryLite;
            case 3:
                return new StringMessage();
            case 4:
                return new MessageBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // A lock-free read serves every request after the first.
                MessageParser messageParser = PARSER;
                if (messageParser != null) {
                    return messageParser;
                } else {
                    synchronized (StringMessage.class) {
                        // Re-reading under the lock stops two threads that both saw null from each
                        // building a parser.
                        messageParser = PARSER;
                        if (messageParser != null) {
                            return messageParser;
                        } else {
                            messageParser = new LazyParser2(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                    return messageParser;
                }
            default:
                throw null;
        }
    }
}

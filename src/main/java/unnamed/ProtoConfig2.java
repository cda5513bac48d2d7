/*
 * A protobuf-lite style message holding a repeated NestedProto list and a string label. The static
 * block creates and registers the default instance, and dynamicMethod answers the runtime's
 * requests for it, for a new instance, for a builder and for the parser.
 */
package unnamed;

public final class ProtoConfig2 extends Delegate{
    private static final ProtoConfig2 DEFAULT_INSTANCE;
    public static final int VERSION;
    private static volatile MessageParser<ProtoConfig2> PARSER;
    /**
     * Starts as the shared empty list rather than null.
     */
    private ProtoList<NestedProto> items = ProtoLists.EMPTY_LIST;
    private String label_ = "";

    static {
        VERSION = 0;
        ProtoConfig2 protoConfig2 = new ProtoConfig2();
        DEFAULT_INSTANCE = protoConfig2;
        Delegate.registerDefaultInstance(ProtoConfig2.class, protoConfig2);
    }

    @Override
    public final Object dynamicMethod(int method, Delegate arg) {
        // Index 0 returns 1, 2 the message info, 3 a fresh instance, 4 a builder, 5 the default
        // instance and 6 the parser. Any other index, including 1, reaches throw null and so
        // raises NullPointerException.
        int type = ProtoUtil.methodIndex(method);
        if (type != 0) {
            if (type == 2) {
                return new MessageInfoFactoryLite(DEFAULT_INSTANCE,
                        "", new Object[]{"", "", NestedProto.class}
                );
            } else if (type != 3) {
                if (type == 4) {
                    return new ProtoBuilder(DEFAULT_INSTANCE);
                } else if (type == 5) {
                    return DEFAULT_INSTANCE;
                } else if (type == 6) {
                    // Double-checked locking on the volatile PARSER means only one LazyParser2 is
                    // published, even when threads race.
                    MessageParser<ProtoConfig2> prs = PARSER;
                    if (prs == null) {
                        synchronized (ProtoConfig2.class){
                            prs = PARSER;
                            if (prs == null) {
                                prs = new LazyParser2(DEFAULT_INSTANCE);
                                PARSER = prs;
                            }
                        }
                    }
                    return prs;
                } else {
                    throw null;
                }
            } else {
                return new ProtoConfig2();
            }
        } else {
            return (byte) 1;
        }
    }
}

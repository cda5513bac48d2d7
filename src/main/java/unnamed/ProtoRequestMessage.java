/*
 * Message with a name string and a repeated items field, built through RequestMessageBuilder
 * starting from the default instance. v uses ProtoUtil.methodIndex to choose among a byte 1, a
 * schema, a new instance, a builder, the default instance or a shared parser created on first use.
 */
package unnamed;

public final class ProtoRequestMessage extends y66 {
    private static volatile c86 PARSER;
    private static final ProtoRequestMessage DEFAULT_INSTANCE;
    private int bitField;
    private String name = "";
    private c76 items = z66.w;

    static {
        Class messageClass = ProtoRequestMessage.class;
        ProtoRequestMessage instance = new ProtoRequestMessage();
        DEFAULT_INSTANCE = instance;
        y66.t(messageClass, instance);
    }

    public static RequestMessageBuilder newBuilder() {
        return (RequestMessageBuilder)DEFAULT_INSTANCE.q();
    }

    public final void setRevision(int revision) {
        // Assigns 15 outright, which sets bits 0 to 3 and clears any higher bit that was set
        // before.
        this.bitField = 15;
    }

    @Override
    public final Object v(int method, y66 message) {
        switch(ProtoUtil.methodIndex(method)) {
            case 0:
                // Index 0 gives byte 1; index 1, or any index without a case, throws
                // NullPointerException through throw null.
                return (byte)1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                ProtoRequestMessage defaultInstance = DEFAULT_INSTANCE;
                // The schema array holds three empty strings and no verifier.
                return new g86(defaultInstance, "", objects);
            case 3:
                return new ProtoRequestMessage();
            case 4:
                return new RequestMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile read and the second check under the class lock create the x66
                // parser only once, even with concurrent callers.
                c86 parser = PARSER;
                if (parser == null) {
                    Class lock = ProtoRequestMessage.class;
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

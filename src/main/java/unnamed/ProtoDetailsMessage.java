/*
 * Message with a repeated int field and name, description and category strings. A default instance
 * is registered through y66.t at class load; newBuilder and the lazily created parser both start
 * from it. setName and addValue change the instance in place.
 */
package unnamed;

public final class ProtoDetailsMessage extends y66 {
    private static volatile c86 PARSER;
    private static final ProtoDetailsMessage DEFAULT_INSTANCE;
    private int bitField;
    /**
     * Starts as the shared list z66.w, which addValue replaces before it writes whenever the
     * list's s flag is false.
     */
    private c76 values = z66.w;
    private String name = "";
    private String description = "";
    private String category = "";

    static {
        Class<ProtoDetailsMessage> messageClass = ProtoDetailsMessage.class;
        ProtoDetailsMessage instance = new ProtoDetailsMessage();
        DEFAULT_INSTANCE = instance;
        y66.t(messageClass, instance);
    }

    public static DetailsMessageBuilder newBuilder() {
        return (DetailsMessageBuilder) DEFAULT_INSTANCE.q();
    }

    public final void setName(String str) {
        // getClass makes a null name throw NullPointerException before bitField or name change.
        str.getClass();
        // Bit 0 of bitField records that name has been set.
        this.bitField = 1 | this.bitField;
        this.name = str;
    }

    public final void addValue(int value) {
        c76 current = this.values;
        // When s is false, values is replaced with the result of A called with twice the current
        // size u (5 gives 10), and the value is then added to that replacement instead of the
        // shared list.
        if (!((a66) current).s) {
            z66 list = (z66) current;
            int size = list.u;
            this.values = list.A(size + size);
        }

        ((z66) this.values).e(value);
    }

    @Override
    public final Object v(int method, y66 message) {
        // The case order is the same as in the other message classes here: 0 returns byte 1, 1 and
        // unknown indexes throw, 4 returns a DetailsMessageBuilder.
        switch(ProtoUtil.methodIndex(method)) {
            case 0:
                return (byte)1;
            case 1:
            default:
                throw null;
            case 2:
                return (new g86(DEFAULT_INSTANCE, "", new Object[]{"", "", DefaultValues.valuesVerifier, "", "", ""}));
            case 3:
                return new ProtoDetailsMessage();
            case 4:
                return new DetailsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The volatile read and the second check inside the lock make concurrent callers
                // share one x66 parser.
                c86 parser = PARSER;
                if (parser == null) {
                    Class lock = ProtoDetailsMessage.class;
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

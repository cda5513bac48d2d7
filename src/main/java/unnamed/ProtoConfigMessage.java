/*
 * Message class with three int fields, kind, mode and level, stored as raw numbers. A default
 * instance is built and registered through m33.p at class load. t picks its result from a method
 * number: a byte 1, a schema built around the default instance, a new instance, an
 * ImmutableMessage, the default instance, or a shared parser created on first use. Each getter
 * turns its raw number into a code from 1 to 3 and returns 1 for any number it does not know.
 */
package unnamed;

public final class ProtoConfigMessage extends m33 {
    private static volatile g53 PARSER;
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    private int bitField;
    private int rawKind;
    private int rawMode;
    private int rawLevel;

    static {
        Class messageClass = ProtoConfigMessage.class;
        ProtoConfigMessage instance = new ProtoConfigMessage();
        DEFAULT_INSTANCE = instance;
        m33.p(messageClass, instance);
    }

    @Override
    public final Object t(int method) {
        // Subtracting 1 maps method numbers 1 to 7 onto cases 0 to 6; number 2, or any number
        // outside 1 to 7, reaches throw null, which raises NullPointerException.
        switch(method - 1) {
            case 0:
                return (byte)1;
            case 1:
            default:
                throw null;
            case 2:
                // The three FieldKind verifiers go in kind, mode, level order, each after an empty
                // string.
                Object[] objects = new Object[]{"", "", FieldKind.kindVerifier, "", FieldKind.modeVerifier, "", FieldKind.levelVerifier};
                ProtoConfigMessage defaultInstance = DEFAULT_INSTANCE;
                return new m53(defaultInstance, "", objects);
            case 3:
                return new ProtoConfigMessage();
            case 4:
                return new ImmutableMessage(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile and is checked again inside the lock, so concurrent callers
                // share one i33 instead of each creating their own.
                g53 parser = PARSER;
                if (parser == null) {
                    Class lock = ProtoConfigMessage.class;
                    synchronized(lock) {
                        parser = PARSER;
                        if (parser == null) {
                            i33 created = new i33(DEFAULT_INSTANCE);
                            PARSER = created;
                            parser = created;
                        }
                    }
                }

                return parser;
        }
    }

    public final int getKind() {
        // A 0 from KindCodes.fromNumber is replaced by 1, so getKind never returns 0.
        int kind = KindCodes.fromNumber(this.rawKind);
        if (kind == 0) {
            kind = 1;
        }

        return kind;
    }

    public final int getMode() {
        int mode;
        // Raw 0, 1 and 2 become 1, 2 and 3; any other raw value, for example 7, becomes 0 and then
        // 1, so it reads the same as raw 0.
        switch(this.rawMode) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            default:
                mode = 0;
        }

        if (mode == 0) {
            mode = 1;
        }

        return mode;
    }

    public final int getLevel() {
        int level;
        // Same mapping as getMode: raw 2 gives 3, and raw 9 gives 1.
        switch(this.rawLevel) {
            case 0:
                level = 1;
                break;
            case 1:
                level = 2;
                break;
            case 2:
                level = 3;
                break;
            default:
                level = 0;
        }

        if (level == 0) {
            level = 1;
        }

        return level;
    }
}

/*
 * A lite protocol message with two list fields and one shared default instance, which is
 * registered with LiteMessage when the class loads. parseFrom hands the bytes and that default to
 * LiteMessage.parseBytes. dynamicMethod answers runtime requests for metadata, new instances,
 * builders, the default and the parser.
 */
package unnamed;

public final class ProtoSettings extends LiteMessage {
    private static final ProtoSettings DEFAULT_INSTANCE = new ProtoSettings();
    private static volatile MessageParser PARSER;
    private ProtoList values = ProtoArrayList.EMPTY;
    /**
     * otherValues starts as the same list object as values.
     */
    private ProtoList otherValues = values;

    static {
        LiteMessage.registerDefault(ProtoSettings.class, DEFAULT_INSTANCE);
    }

    public static ProtoSettings parseFrom(byte[] bArr, ParseRegistry registry) throws InvalidMessageException {
        return (ProtoSettings) LiteMessage.parseBytes(DEFAULT_INSTANCE, bArr, registry);
    }

    @Override
    public final Object dynamicMethod(int i, LiteMessage message) {
        // Index 0 returns the byte 1, 2 the message info, 3 a fresh instance, 4 a builder, 5 the
        // default and 6 the shared parser. Every other index reaches throw null, which raises a
        // NullPointerException.
        int i2 = ProtoUtil.toIndex(i);
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            if (i2 == 6) {
                                // Parser is created lazily with double-checked locking
                                MessageParser parser = PARSER;
                                if (parser == null) {
                                    synchronized (ProtoSettings.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new LazyParser2(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }
                                return parser;
                            }
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder2(DEFAULT_INSTANCE);
                }
                return new ProtoSettings();
            }
            return new MessageInfoFactoryLite(DEFAULT_INSTANCE, "", new Object[]{"", ""});
        }
        return Byte.valueOf((byte) 1);
    }
}

/*
 * A generated-message style class with a bit field, ffmpeg mode, ffmpeg connection count and USB
 * mode fields. dynamicMethod dispatches on the ordinal of the requested operation. It returns the
 * byte 1, schema info, a new instance, a builder, the shared default instance, or a lazily created
 * parser.
 */
package unnamed;

public final class ProtoMessage2 extends WrappedSource {
    private static volatile MessageParser PARSER;
    /**
     * Static fields initialize in textual order, so the default instance exists before the static
     * block below registers it.
     */
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();
    private int bitField0_;
    private int ffmpegMode_;
    private int ffmpegNumConnections_;
    private int usbMode_;
    private ProtoList unknownFields = ProtoArrayList.EMPTY;

    static {
        WrappedSource.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, WrappedSource wrappedSource) {
        int method = EnumOrdinals.ordinal(i);
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) {
                            if (method != 6) {
                                // Ordinal 1 and any value outside 0 and 2..6 reach this, and throw
                                // null raises a NullPointerException.
                                throw null;
                            }
                            // Lazily create the parser with double-checked locking
                            MessageParser parser = PARSER;
                            if (parser == null) {
                                synchronized (ProtoMessage2.class) {
                                    // Re-reading inside the lock lets only the first thread build
                                    // the parser. The volatile field makes the finished parser
                                    // visible to other threads.
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new DefaultParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        // Every caller gets the same shared default instance, not a copy.
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoMessage2Builder(DEFAULT_INSTANCE);
                }
                return new ProtoMessage2();
            }
            Object[] objects = {"", "", "", "", ""};
            return new SchemaInfo(DEFAULT_INSTANCE, "", objects);
        }
        // Ordinal 0 always answers the byte 1.
        return (byte) 1;
    }
}

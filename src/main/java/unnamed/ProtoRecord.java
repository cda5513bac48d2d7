/*
 * Holds a protobuf-lite style message record whose shared default instance is created and
 * registered when the class loads. dynamicMethod answers the runtime's numbered requests for the
 * default instance, a new instance, a NanoFactory or the schema info.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageBase {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private Object label;
    private int flags_;
    private ProtoModel primaryModel_;
    private ProtoModel secondaryModel_;
    private int sampleCount_;
    private int bitField0_;

    public ProtoRecord() {
        this.flags_ = 0;
    }

    @Override // unnamed.GeneratedMessageBase
    public final Object dynamicMethod(int method) {
        // Codes are shifted by one: 1 returns the byte 1 and 3 returns schema info. 2 and unknown
        // codes throw a NullPointerException, 4 returns a new record, 5 a factory and 6 the
        // default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] fields = {"", "", "", "", "", "", ProtoFieldInfo.fieldType, ProtoTypeRef.class};
                return new NanoInfoFactory(DEFAULT_INSTANCE,
                        "",
                        fields);
            case 3:
                return new ProtoRecord();
            case 4:
                return new NanoFactory(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        ProtoRecord proto = new ProtoRecord();
        DEFAULT_INSTANCE = proto;
        GeneratedMessageBase.registerDefaultInstance(ProtoRecord.class, proto);
    }
}

/*
 * A protobuf-lite style message with two byte-string fields and their bit fields. One default
 * instance is made when the class loads and registered with WrappedSource. dynamicMethod answers
 * the runtime's requests by ordinal: initialized flag, schema info, new instance, builder, default
 * instance and parser.
 */
package unnamed;

public final class ProtoMessage8 extends WrappedSource {
    private static final ProtoMessage8 defaultInstance;
    private static volatile MessageParser parser;
    private int bitField0;
    private ByteStringBase bytesField;
    private int bitField1;
    private ByteStringBase otherBytesField;

    static {
        ProtoMessage8 instance = new ProtoMessage8();
        defaultInstance = instance;
        WrappedSource.registerDefaultInstance(ProtoMessage8.class, instance);
    }

    public ProtoMessage8() {
        // Both byte fields start as the shared EMPTY value, so neither is ever null.
        ByteStringBase defaultBytes = ByteStringBase.EMPTY;
        this.bytesField = defaultBytes;
        this.otherBytesField = defaultBytes;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, WrappedSource arg) {
        switch (StringUtil.ordinalOf(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", ""};
                String info = "";
                ProtoMessage8 defaultInstance = ProtoMessage8.defaultInstance;
                return new MessageInfoFactoryLite(defaultInstance, info, objects);
            case 3:
                return new ProtoMessage8();
            case 4:
                return new MessageBuilder2(ProtoMessage8.defaultInstance);
            case 5:
                return ProtoMessage8.defaultInstance;
            case 6:
                // Double-checked locking: parser is volatile, and it is read again under the class
                // lock so that only one LazyParser2 gets stored when threads race.
                MessageParser p = ProtoMessage8.parser;
                if (p == null) {
                    synchronized (ProtoMessage8.class) {
                        p = ProtoMessage8.parser;
                        if (p == null) {
                            p = new LazyParser2(ProtoMessage8.defaultInstance);
                            ProtoMessage8.parser = p;
                        }
                    }
                    return p;
                } else {
                    return p;
                }
            default:
                throw null;
        }
    }
}

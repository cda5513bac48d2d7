/*
 * Holds a key URI and a key-format message for a KMS envelope AEAD key, built around one shared
 * default instance. The static block creates that instance and registers it with Delegate.
 * newBuilder, parseFrom and dynamicMethod all start from it. dynamicMethod maps an operation
 * number to schema info, a fresh instance, a builder, the default instance or the shared parser.
 */
package unnamed;

public final class KmsEnvelopeAeadKeyProto extends Delegate {
    /**
     * Presence bits; bit 0 is set once a key format is assigned. keyUri has no bit and starts as
     * the empty string.
     */
    private int bitField0;
    private String keyUri_;
    private KeyTemplateMessage keyFormat_;
    private static final KmsEnvelopeAeadKeyProto DEFAULT_INSTANCE;
    /**
     * volatile, so a parser published inside the lock is seen whole by threads that read it
     * without locking.
     */
    private static volatile MessageParser PARSER;

    public KmsEnvelopeAeadKeyProto() {
        super();
        this.keyUri_ = "";
    }

    public final void setKeyUri(final String keyUri_) {
        // getClass() throws NullPointerException on null, so a null URI is rejected before the
        // field changes.
        keyUri_.getClass();
        this.keyUri_ = keyUri_;
    }

    public final void setKeyFormat(final KeyTemplateMessage keyFormat_) {
        keyFormat_.getClass();
        this.keyFormat_ = keyFormat_;
        this.bitField0 |= 0x1;
    }
    
    public final KeyTemplateMessage getKeyFormat() {
        final KeyTemplateMessage keyFormat_ = this.keyFormat_;
        if (keyFormat_ == null) {
            // An unset format reads as the key-format type's default instance, never null.
            return KeyTemplateMessage.getDefaultInstance();
        }
        return keyFormat_;
    }
    
    public static KmsEnvelopeAeadKeyProto getDefaultInstance() {
        return KmsEnvelopeAeadKeyProto.DEFAULT_INSTANCE;
    }
    
    public final String getKeyUri() {
        return this.keyUri_;
    }

    public static KmsEnvelopeAeadKeyProtoBuilder newBuilder() {
        return (KmsEnvelopeAeadKeyProtoBuilder) KmsEnvelopeAeadKeyProto.DEFAULT_INSTANCE.createBuilder();
    }
    
    public static KmsEnvelopeAeadKeyProto parseFrom(final ByteStringBase byteStringBase, final ParseRegistry registry) {
        return (KmsEnvelopeAeadKeyProto) Delegate.parseMessage(KmsEnvelopeAeadKeyProto.DEFAULT_INSTANCE, byteStringBase, registry);
    }
    
    @Override
    public final Object dynamicMethod(final int n, final Delegate obj) {
        // Ordinals with no case, including 1, reach the default and throw NullPointerException
        // through throw null.
        switch (ProtoUtil.methodOrdinal(n)) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(KmsEnvelopeAeadKeyProto.DEFAULT_INSTANCE, "", new Object[] { "", "", "" });
            case 3:
                return new KmsEnvelopeAeadKeyProto();
            case 4:
                return new KmsEnvelopeAeadKeyProtoBuilder(KmsEnvelopeAeadKeyProto.DEFAULT_INSTANCE);
            case 5:
                return KmsEnvelopeAeadKeyProto.DEFAULT_INSTANCE;
            case 6:
                // Lazily creates the shared parser (double-checked locking).
                MessageParser parser = KmsEnvelopeAeadKeyProto.PARSER;
                if (parser == null) {
                    synchronized (KmsEnvelopeAeadKeyProto.class) {
                        parser = KmsEnvelopeAeadKeyProto.PARSER;
                        if (parser == null) {
                            parser = new LazyParser2(KmsEnvelopeAeadKeyProto.DEFAULT_INSTANCE);
                            KmsEnvelopeAeadKeyProto.PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
    
    static {
        Delegate.registerDefaultInstance(KmsEnvelopeAeadKeyProto.class, DEFAULT_INSTANCE = new KmsEnvelopeAeadKeyProto());
    }
}

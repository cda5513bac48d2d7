/*
 * Protobuf-lite message with three enum-like int fields, each stored as a zero-based value and
 * exposed as a one-based number. Setters subtract one and set a presence bit in bitField0; getters
 * add one back and fall back to 1 for any stored value outside the known range. t answers the
 * framework's per-method requests, including a lazily created shared parser.
 */
package unnamed;

public final class OpusHeader extends GeneratedMessageLite {

    private static volatile Parser PARSER;
    private static final OpusHeader DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 for mappingFamily, 2 for codec, 4 for channelLayout.
     */
    private int bitField0;
    private int channelLayout;
    private int codec;
    private int mappingFamily;

    static {
        OpusHeader opusHeader = new OpusHeader();
        DEFAULT_INSTANCE = opusHeader;
        GeneratedMessageLite.p(OpusHeader.class, opusHeader);
    }

    public static LevelController newBuilder() {
        return (LevelController) DEFAULT_INSTANCE.k();
    }

    public static OpusHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getChannelLayout() {
        int i = this.channelLayout;
        int result;
        // Stored 0 to 5 map to 1 to 6; anything else reads as 1. For example, setChannelLayout(9)
        // stores 8, which reads back as 1.
        if (i == 0) {
            result = 1;
        } else if (i == 1) {
            result = 2;
        } else if (i == 2) {
            result = 3;
        } else if (i == 3) {
            result = 4;
        } else if (i == 4) {
            result = 5;
        } else if (i == 5) {
            result = 6;
        } else {
            result = 0;
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final int getCodec() {
        // A zero from fromStored is reported as 1.
        int i = ImageConverter.fromStored(this.codec);
        int i2 = 1;
        if (i != 0) {
            i2 = i;
        }

        return i2;
    }

    public final int getMappingFamily() {
        int i = this.mappingFamily;
        int result;
        // Stored 0 to 4 map to 1 to 5, so setMappingFamily(3) stores 2 and reads back 3; any other
        // stored value reads as 1.
        if (i == 0) {
            result = 1;
        } else if (i == 1) {
            result = 2;
        } else if (i == 2) {
            result = 3;
        } else if (i == 3) {
            result = 4;
        } else if (i == 4) {
            result = 5;
        } else {
            result = 0;
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final void setChannelLayout(int i) {
        this.channelLayout = i - 1;
        this.bitField0 |= 4;
    }

    public final void setCodec(int i) {
        this.codec = ImageConverter.toStored(i);
        this.bitField0 |= 2;
    }

    public final void setMappingFamily(int i) {
        this.mappingFamily = i - 1;
        this.bitField0 |= 1;
    }

    @Override
    public final Object t(int i) {
        Object bitInfo;
        // The argument is one-based: 1 answers a byte 1, 2 and unknown values throw
        // NullPointerException, and 7 returns the parser.
        switch (i - 1) {
            case 0:
                return (byte)1;
            case 1:
            default:
                throw null;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, "", new Object[] {"", "", FieldKind.mappingFamilyVerifier, "", FieldKind.codecVerifier, "", FieldKind.channelLayoutVerifier});
            case 3:
                return new OpusHeader();
            case 4:
                return new LevelController(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                bitInfo = PARSER;
                // Double-checked locking on the volatile PARSER creates at most one parser, which
                // all callers then share.
                if (bitInfo == null) {
                    synchronized (OpusHeader.class) {
                        bitInfo = PARSER;
                        if (bitInfo == null) {
                            bitInfo = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = (Parser) bitInfo;
                        }
                    }
                }
                return bitInfo;
        }
    }
}

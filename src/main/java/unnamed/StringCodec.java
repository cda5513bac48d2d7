package unnamed;

/** The NAL unit start code put in front of each unit copied out of a decoder configuration record. */
public final class StringCodec {
    public static final byte[] header = {0, 0, 0, 1};
}

package unnamed;

/**
 * Encodes a text hash as its four low bytes, least significant first.
 */
public final class HashEncoder {
    public final int kind;

    public HashEncoder(int kind) {
        this.kind = kind;
    }

    public byte[] encode(long hash) {
        return new byte[]{(byte) hash, (byte) (hash >> 8), (byte) (hash >> 16), (byte) (hash >> 24)};
    }
}

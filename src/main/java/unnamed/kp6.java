package unnamed;

/** An immutable byte string: d() is its length and b(i) the byte at index i (AudioUtil.escapeString). */
public final class kp6 {
    private final byte[] bytes;

    public kp6(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int d() {
        return bytes.length;
    }

    public byte b(int index) {
        return bytes[index];
    }
}

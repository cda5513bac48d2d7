package unnamed;

/** Sample bytes read as in ParsableBytes; b reads an int, L an unsigned byte, B gives the bytes left. */
public final class yy4 extends ParsableBytes {
    public yy4(byte[] data) {
        super(data);
    }

    public int b() {
        return readInt();
    }

    public int L() {
        return readUnsignedByte();
    }

    public int B() {
        return bytesLeft();
    }
}

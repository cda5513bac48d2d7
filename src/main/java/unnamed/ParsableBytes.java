package unnamed;

import java.nio.charset.Charset;

/**
 * A byte array read from a position up to a limit: unsigned bytes and big-endian shorts and ints.
 */
public class ParsableBytes {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableBytes() {
        this(new byte[0]);
    }

    public ParsableBytes(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    /** The names AudioDeviceSelection.parseVvcConfig reads by. */
    public int readUInt8() {
        return readUnsignedByte();
    }

    public void skip(int count) {
        skipBytes(count);
    }

    public void seek(int position) {
        setPosition(position);
    }

    /** The version of a full box: the top byte of its first four bytes (the low three are flags). */
    public int readVersion() {
        return readInt() >>> 24;
    }

    /** A 16-bit count or length of the configuration record. */
    public int readVarint() {
        return readUnsignedShort();
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }

    /** Reads length bytes as a string in the given charset. */
    public String readString(int length, Charset charset) {
        String text = new String(data, position, length, charset);
        position += length;
        return text;
    }
}

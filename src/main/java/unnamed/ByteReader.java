package unnamed;

import java.util.Arrays;

/** A byte array with a read position and a limit, read big-endian. */
public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader() {
        this(0);
    }

    public ByteReader(int capacity) {
        this.data = new byte[capacity];
    }

    /** Empties the reader and makes room for at least limit bytes, which become readable. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public int capacity() {
        return data.length;
    }

    /** Grows the array to at least capacity bytes, keeping what it holds. */
    public void ensureCapacity(int capacity) {
        if (data.length < capacity) {
            data = Arrays.copyOf(data, capacity);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long readUnsignedInt() {
        long value = (data[position] & 0xFFL) << 24 | (data[position + 1] & 0xFFL) << 16
                | (data[position + 2] & 0xFFL) << 8 | (data[position + 3] & 0xFFL);
        position += 4;
        return value;
    }
}

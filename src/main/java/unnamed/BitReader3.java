package unnamed;

/**
 * Reads bit-aligned values from a byte array.
 */
public final class BitReader3 {
    public byte[] data;

    public int byteOffset;
    public int bitOffset;
    public int byteLimit;

    /**
     * @param length The number of bytes that may be read.
     * @param data The data to wrap.
     */
    public BitReader3(int length, byte[] data) {
        this.data = data;
        byteLimit = length;
    }

    public BitReader3() {
        this.data = CommonUtil.EMPTY_BYTE_ARRAY;
    }

    /**
     * Updates the instance to wrap the data of {@code parsableByteArray} and moves to its
     * current byte position.
     *
     * @param parsableByteArray Array to wrap.
     */
    public final void reset(ParsableBytes parsableByteArray) {
        data = parsableByteArray.data;
        byteOffset = 0;
        bitOffset = 0;
        byteLimit = parsableByteArray.limit;
        setPosition(parsableByteArray.position * 8);
    }

    /** Returns the number of bits yet to be read. */
    public final int bitsRemaining() {
        return (byteLimit - byteOffset) * 8 - bitOffset;
    }

    /** Returns the current byte offset. */
    public final int getBytePosition() {
        Preconditions2.checkState(bitOffset == 0);
        return byteOffset;
    }

    /** Sets the current bit offset to the provided {@code position}. */
    public final void setPosition(int position) {
        byteOffset = position / 8;
        bitOffset = position - (byteOffset * 8);
        assertValidOffset();
    }

    /**
     * Skips a single bit.
     */
    public final void skipBit() {
        if (++bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }
        assertValidOffset();
    }

    /**
     * Skips {@code count} bits.
     */
    public final void skipBits(int count) {
        byteOffset += (count / 8);
        bitOffset += (count % 8);
        if (bitOffset > 7) {
            byteOffset++;
            bitOffset -= 8;
        }
        assertValidOffset();
    }

    /**
     * Reads a single bit and returns true if it's set to 1, false otherwise.
     * Moves the bit offset by one.
     */
    public final boolean readBit() {
        boolean returnValue = (data[byteOffset] & (0x80 >> bitOffset)) != 0;
        skipBit();
        return returnValue;
    }

    /**
     * Reads up to 32 bits.
     */
    public final int readBits(int numBits) {
        if (numBits == 0) {
            return 0;
        }

        int returnValue = 0;

        bitOffset += numBits;
        while (bitOffset > 8) {
            bitOffset -= 8;
            returnValue |= (data[byteOffset++] & 0xFF) << bitOffset;
        }

        returnValue |= (data[byteOffset] & 0xFF) >> (8 - bitOffset);

        int unwantedBits = (32 - numBits);
        returnValue &= (0xFFFFFFFF >>> unwantedBits);

        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }

        assertValidOffset();

        return returnValue;
    }

    /**
     * Reads up to 64 bits.
     */
    public final long readLongBits(int numBits) {
        if (numBits <= 32) {
            int value = readBits(numBits);
            String tag = CommonUtil.TAG;
            return value & 0xFFFFFFFFL;
        }
        int high = readBits(numBits - 32);
        int low = readBits(32);
        String tag = CommonUtil.TAG;
        return (high & 0xFFFFFFFFL) << 32
                | (low & 0xFFFFFFFFL);
    }

    /**
     * Reads the given number of bits into {@code buffer}.
     *
     * @param length The number of bits to read.
     * @param buffer The array to write the bytes to.
     */
    public final void readBytes(int length, byte[] buffer) {
        for (int i = 0; i < (length >> 3); i++) {
            int src = data[byteOffset] & 0xFF;
            buffer[i] = (byte) (src << bitOffset);
            buffer[i] |= (data[byteOffset + 1] & 0xFF) >> (8 - bitOffset);
            byteOffset += 1;
        }
        int remainder = length & 0x7;
        if (remainder == 0) {
            return;
        }
        buffer[length >> 3] &= (0xFF >> remainder);
        if (bitOffset + remainder > 8) {
            buffer[length >> 3] |= ((data[byteOffset] & 0xFF) << bitOffset);
            byteOffset++;
            bitOffset -= 8;
        }
        bitOffset += remainder;

        buffer[length >> 3] |= ((data[byteOffset] & 0xFF) >> (8 - bitOffset) << (8 - remainder));

        if (bitOffset == 8) {
            bitOffset = 0;
            byteOffset++;
        }

        assertValidOffset();
    }

    /**
     * Byte aligns offset by (possibly) skipping the remaining bits of the current byte.
     */
    public final void byteAlign() {
        if (bitOffset == 0) {
            return;
        }
        bitOffset = 0;
        byteOffset++;
        assertValidOffset();
    }

    /**
     * Moves offset by reading {@code bytes} bytes.
     */
    public final void skipBytes(int bytes) {
        Preconditions2.checkState(bitOffset == 0);
        byteOffset += bytes;
        assertValidOffset();
    }

    public final void assertValidOffset() {
        Preconditions2.checkState(byteOffset >= 0 && (byteOffset < byteLimit
                || (byteOffset == byteLimit && bitOffset == 0)));
    }

}

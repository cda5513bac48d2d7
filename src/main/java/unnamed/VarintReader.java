package unnamed;

import androidx.media3.common.ParserException;

/** Reads EBML variable-length integers; lastLength is the byte count of the last one read. */
public final class VarintReader {
    public final byte[] scratch = new byte[8];
    public int lastLength;

    /**
     * The first byte's leading zero bits give the length (1..8). With removeLengthMask the length
     * marker bit is cleared from the value. Returns -1 when the length exceeds maximumAllowedLength.
     */
    public long readUnsignedVarint(ExtractorSource input, boolean allowEndOfInput, boolean removeLengthMask, int maximumAllowedLength) throws ParserException {
        input.readFully(scratch, 0, 1);
        int first = scratch[0] & 0xFF;
        int length = 0;
        for (int i = 0; i < 8; i++) {
            if ((first & (0x80 >> i)) != 0) {
                length = i + 1;
                break;
            }
        }
        if (length == 0 || length > maximumAllowedLength) {
            return -1;
        }
        if (length > 1) {
            input.readFully(scratch, 1, length - 1);
        }
        long value = removeLengthMask ? first & ~(0x80 >> (length - 1)) : first;
        for (int i = 1; i < length; i++) {
            value = (value << 8) | (scratch[i] & 0xFF);
        }
        lastLength = length;
        return value;
    }
}

package unnamed;

/**
 * Reads encoded message bytes from a part of an array; checkLimit tests that a nested message of
 * the given length fits within the bytes that are left.
 */
public final class CodedInput {
    public final byte[] buffer;
    public final int limit;
    public final boolean immutable;
    public int position;

    public CodedInput(byte[] buffer, int offset, int length, boolean immutable) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
        this.immutable = immutable;
    }

    /** Returns the end position of a message of byteLimit bytes starting here. */
    public int checkLimit(int byteLimit) throws BaseException {
        if (byteLimit < 0) {
            throw new BaseException("CodedInput encountered an embedded string or message which claimed to have negative size.");
        }
        int end = position + byteLimit;
        if (byteLimit > limit - position) {
            throw new BaseException("While parsing a message, the input ended unexpectedly in the middle of a field.");
        }
        return end;
    }
}

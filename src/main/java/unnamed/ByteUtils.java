/*
 * Holds shared empty byte constants and two helpers: a 31-multiplier rolling hash over a byte
 * range and a thrower for enum values that have no number.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteUtils
{
	public static final byte[] EMPTY;
    public static final ByteBuffer EMPTY_BUFFER;

	public static void throwUnknownEnumValue() {
		throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
	}

	/**
	 * The hash continues from the seed h, so a range can be hashed in pieces. Bytes are signed.
	 * Example: h=1 and bytes {2,3} give 1*31+2=33, then 33*31+3=1026.
	 */
	public static int hashBytes(int h, int offset, int length, byte[] bytes) {
		for (int i = offset; i < offset + length; i++) {
			h = h * 31 + bytes[i];
		}
		return h;
	}

	static {
		EMPTY = new byte[0];
        EMPTY_BUFFER = ByteBuffer.wrap(EMPTY);
		ByteReaders.newReader(EMPTY, 0, 0);

	}
}

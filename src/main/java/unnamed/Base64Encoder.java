/*
 * Encodes bytes as Base64 text over a 64-character alphabet with '=' padding; full 3-byte groups
 * are handled here and any one- or two-byte remainder goes to the base class tail encoder.
 */
package unnamed;

import java.io.IOException;

public final class Base64Encoder extends BaseEncoder {
	public Base64Encoder(String name, String alphabet) {
		super(new Alphabet(name, alphabet.toCharArray()), '=');
		// 4 << 4 is 64, one character per 6-bit value; the check runs only after super has already
		// built the alphabet.
		Check.checkArgument(alphabet.length() == 4 << 4);
	}

	@Override
	public final void encode(StringBuilder target, byte[] input, int length) throws IOException {
		Check.checkPositionIndexes(0, length, input.length);
		int i = 0;
		int bits;
		for (int remaining = length; remaining >= 3; remaining -= 3) {
			// Packs three bytes into 24 bits; for 0x4D, 0x61, 0x6E this gives 0x4D616E, whose four
			// 6-bit slices are 19, 22, 5 and 46.
			bits = (input[i] & 0xFF) << 16 | (input[i + 1] & 0xFF) << 8 | (input[i + 2] & 0xFF);
			i += 3;

			char[] alphabetChars = this.alphabet.chars;
			// No mask is needed here because bits never exceeds 24 bits.
			target.append(alphabetChars[bits >>> 18]);
			target.append(alphabetChars[(bits >>> 12) & 0x3F]);
			target.append(alphabetChars[(bits >>> 6) & 0x3F]);
			target.append(alphabetChars[bits & 0x3F]);
		}
		// leftover bytes that do not fill a whole 3-byte group
		if (i < length)
			encodeTail(target, input, i, length - i);
	}
}

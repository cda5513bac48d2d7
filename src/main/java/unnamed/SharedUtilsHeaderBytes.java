/*
 * Builds a little-endian byte array from fixed constant arithmetic: its size comes from
 * ImageConverter.combine, and it holds one short followed by one int.
 */
package unnamed;

// Moved unchanged out of SharedUtils: library code that only an ads file calls, built from hidden constants; it stays out of the build.
class SharedUtilsHeaderBytes {
    public static byte[] buildHeaderBytes() {
        int remainder = 1037127828 % 1034949299;
        int intValue = (~1070575321 & 0x335e857 | 0x2c3293b0) + (0x3fcfaed9 & 0x63476a4f | 0x68d20698) - 1358657052
                ^ 1555319301 % 382697713;
        int shortValue = (~1529195746 & 0x70a0790 | 0x330b0e) + (0x5b25ace2 & 0x27280493 | 0x30f56b4f) - 940522761 ^ remainder;
        int[] values = {350322227, 1077471394, 1759186290, 18931840, 769005128, 1847857001, 24413078, 1982275856,
                1275373743};
        int base = values[0];
        int mask = values[1];
        int upper = values[2];
        int lower = values[3];
        int shift = values[4];
        int thirdArg = values[5];
        int fourthArg = values[6];
        int sizeSeed = values[7];
        int combined = ImageConverter.combine(mask & ~base | upper, base & lower | shift, thirdArg, fourthArg);
        // The capacity must be at least six bytes for the short and the int, or a
        // BufferOverflowException follows.
        ByteBuffer buffer = ByteBuffer.allocate(sizeSeed % 1275373743 ^ combined);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // The cast keeps only the low 16 bits of shortValue.
        buffer.putShort((short) shortValue);
        buffer.putInt(intValue);
        // array() returns the whole backing array, including any zero bytes past the six written.
        return buffer.array();
    }
}

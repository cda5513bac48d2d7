/*
 * Decodes tagged values from a ByteReader: a type byte picks the format, numbers and dates are
 * 8-byte double bits, and strings are length-prefixed. Maps and lists call readValue again for
 * each nested entry. Entries whose type is unknown come back as null and are left out of their map
 * or list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

// Reads typed values (numbers, booleans, strings, maps, lists, dates) from a ByteReader.
public final class ValueReader extends BaseReader {
    public long timestamp;

    /**
     * Checks the length against the bytes left after the current offset before skipping, so a
     * negative or too-long length throws IndexOutOfBoundsException. For example, length 5 at
     * offset 10 in a 12-byte buffer fails because only 2 bytes remain. Bytes decode with the
     * platform default charset.
     */
    public static String readString(ByteReader byteReader) {
        int length = byteReader.readLength();
        int offset = byteReader.offset;
        if (length < 0 || offset < 0 || length > byteReader.buffer.length - offset)
            throw new IndexOutOfBoundsException("string length " + length + " at offset " + offset);
        byteReader.skip(length);
        return new String(byteReader.buffer, offset, length);
    }

    public static Serializable readValue(int type, ByteReader byteReader) {
        switch (type) {
            case 0x00: // number
                double val = Double.longBitsToDouble(byteReader.readLong());
                return val;
            case 0x01: // boolean
                int flag = byteReader.readByte();
                // Only a byte of exactly 1 is true; any other value is false.
                return flag == 1;
            case 0x02: // string
                return readString(byteReader);
            // The end marker still has a key before it: each round reads a key string, then a type
            // byte, and stops when that type is 9.
            case 0x03: { // map, ended by an entry of type 9
                HashMap<String, Serializable> map = new HashMap<>();
                while (true) {
                    String key = readString(byteReader);
                    int nextType = byteReader.readByte();
                    if (nextType == 0x09)
                        return map;

                    Serializable nestedValue = readValue(nextType, byteReader);
                    if (nestedValue != null)
                        map.put(key, nestedValue);
                }
            }
            case 0x08: // map with a leading entry count
                return readHashMap(byteReader);
            case 0x0A: { // list
                int size = byteReader.readInt();
                ArrayList<Serializable> array = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    int subType = byteReader.readByte();
                    Serializable value = readValue(subType, byteReader);
                    if (value != null)
                        array.add(value);
                }
                return array;
            }
           case 0x0B: { // date, followed by two skipped bytes
                // Milliseconds are stored as double bits and truncated to long.
                java.util.Date date = new java.util.Date((long) Double.longBitsToDouble(byteReader.readLong()));
                byteReader.skip(2);
                return date;
            }

            default:
                return null;
        }
    }

    public static HashMap<String, Serializable> readHashMap(ByteReader byteReader) {
        int size = byteReader.readInt();
        HashMap<String, Serializable> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            String key = readString(byteReader);
            int type = byteReader.readByte();
            Serializable value = readValue(type, byteReader);
            if (value != null)
                map.put(key, value);
        }
        return map;
    }

    public long offsets[];
    public long[] values;

    public ValueReader(Object output) {
        super(output);
    }
}

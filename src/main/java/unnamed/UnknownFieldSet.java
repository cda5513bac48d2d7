/*
 * Holds fields as pairs of a tag and a boxed value in two parallel arrays. The low three bits of
 * each tag give the wire type, and the remaining bits give the field number. addField appends to a
 * mutable set and grows both arrays through ensureCapacity. writeTo encodes each field by wire
 * type through the AudioDeviceSelection taken from the writer's linkedWriter, and computeSize sums
 * the encoded sizes and caches the total in memoizedSize. equals and hashCode look only at the
 * first count entries.
 */
package unnamed;

import java.util.Arrays;

public final class UnknownFieldSet {

    /**
     * -1 means not yet computed. computeSize stores its first result here and returns it on later
     * calls without recounting.
     */
    public int memoizedSize = -1;


    /** Construct a new mutable {@link UnknownFieldSet}. */
    public static UnknownFieldSet newMutableInstance() {
        // A new mutable set starts empty with room for 8 fields.
        return new UnknownFieldSet(0, new int[8], new Object[8], true);
    }

    /** The singleton empty, immutable {@code UnknownFieldSet}. */
    public static final UnknownFieldSet EMPTY =
            new UnknownFieldSet(0, new int[0], new Object[0], false);

    /** The number of elements in the set. */
    public int count;

    /**
     * The tag numbers. These are actual tags with wire types, same as used in the wire format.
     * The length of the array is the same as {@code objects}, which contains the values. The
     * length of both arrays is always greater than or equal to {@code count}, as they grow
     * dynamically, but never shrink.
     */
    public int[] tags;

    /** The boxed values. Either Long, Integer, ByteSequence, or UnknownFieldSet. */
    public Object[] values;

    /** The mutable state enables mutation. Immutable objects cannot be mutated. */
    public boolean mutable;

    public UnknownFieldSet(int count0, int[] tags0, Object[] objects0, boolean mutable0) {
        count = count0;
        tags = tags0;
        values = objects0;
        mutable = mutable0;
    }


    /**
     * Appends a field to the unknown field set.
     */
    public void addField(int tag0, Object value) {
        if (mutable) {
            ensureCapacity(count + 1);
            tags[count] = tag0;
            values[count] = value;
            count++;
            return;
        }
        MutationGuard.checkMutable();
    }

    public void writeTo(final FieldWriter output) throws WriteException {
        // Field calls go to the linked writer, while nested groups are written through the
        // original output.
        AudioDeviceSelection out = (AudioDeviceSelection) output.linkedWriter;
        if (count == 0) return;
        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            Object value = values[i];
            // Example: tag 26 is field 3 (26 >>> 3) with wire type 2 (26 & 7), a length-delimited
            // value.
            int kind = tag >>> 3;
            switch (tag & 7) {
                case 0:       // varint
                    out.writeUInt64Field(kind, (long) value);
                    break;
                case 1:       // fixed64
                    out.writeFixed64Field(kind, (long) value);
                    break;
                case 2:       // length delimited
                    ByteSequence bytes = (ByteSequence) value;
                    // The tag is rebuilt from the field number and type 2, followed by the byte
                    // length and then the bytes.
                    out.writeRawVarint32((kind << 3) | 2);
                    out.writeRawVarint32(bytes.size());
                    bytes.writeTo(out);
                    break;
                case 3:       // group
                    UnknownFieldSet nested = (UnknownFieldSet) value;
                    // A group is bracketed by a start tag of type 3 and an end tag of type 4
                    // around the nested set.
                    out.writeTagField(kind, 3);
                    nested.writeTo(output);
                    out.writeTagField(kind, 4);
                    break;
                case 5:       // fixed32
                    out.writeFixed32Field(kind, (int) value);
                    break;
                default:
                    // An unknown wire type is reported and writing stops, so the fields after it
                    // are not written.
                    DebugLog.reportWriteFailure(new InvalidWireTypeException());
                    return;
            }
        }
    }


    /** Ensures there is capacity for at least {@code minCapacity} elements. */
    public void ensureCapacity(int minCapacity) {
        if (minCapacity > tags.length) {
            // Growth is to one and a half times count, raised to minCapacity and to at least 8.
            // Example: count 8 in arrays of 8, asking for 9, gives 12.
            int newLen = count + (count / 2);
            if (newLen < minCapacity) {
                newLen = minCapacity;
            }
            if (newLen < 8) {
                newLen = 8;
            }
            // Both arrays grow together, so tags and values keep equal lengths.
            tags = Arrays.copyOf(tags, newLen);
            values = Arrays.copyOf(values, newLen);
        }
    }

    @Override
    public boolean equals(final Object _other) {
        // Capacity, mutability and the cached size are ignored; only count and the tags and values
        // up to count matter. Values are compared with equals, so none of them may be null.
        if (this == _other) {
            return true;
        }
        if (_other == null || !(_other instanceof UnknownFieldSet)) {
            return false;
        }

        UnknownFieldSet other = (UnknownFieldSet) _other;
        if (count != other.count) {
            return false;
        }

        int[] mytags = tags;
        int[] othertags = other.tags;
        for (int i = 0; i < count; i++) {
            if (mytags[i] != othertags[i]) {
                return false;
            }
        }

        Object[] myobj = values;
        Object[] otherobj = other.values;
        for (int i = 0; i < count; i++) {
            if (!myobj[i].equals(otherobj[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same entries as equals, so equal sets hash alike. Count and the tag hash are
        // merged by ProtoUtil.hashCombine, and then the value hash is added.
        int hashCode = 17;
        hashCode = 31 * hashCode + count;
        int[] mytags = tags;

        int tagsHash = 17;
        for (int i = 0; i < count; i++) {
            tagsHash = 31 * tagsHash + mytags[i];
        }
        hashCode = ProtoUtil.hashCombine(hashCode, 31, tagsHash, 31);
        Object[] myobj = values;

        int valuesHash = 17;
        for (int i = 0; i < count; i++) {
            valuesHash = 31 * valuesHash + myobj[i].hashCode();
        }
        return hashCode + valuesHash;
    }


    public int computeSize() {
        int _memoizedSize = memoizedSize;
        if (_memoizedSize != -1) {
            return _memoizedSize;
        }
        int size = 0;
        for (int i = 0; i < count; i++) {
            int tag = tags[i];
            int fieldNumber = tag >>> 3;
            int wt = tag & 7;
            // Per wire type: varint adds the tag size plus longThreshold of the value; fixed64
            // adds 8; length-delimited goes through SizeMath with the byte length; a group counts
            // its tag twice plus the nested size; fixed32 adds 4.
            switch (wt) {
                case 0:
                    long longValue = (long) values[i];
                    size += AudioDeviceSelection.intThreshold(fieldNumber << 3) + AudioDeviceSelection.longThreshold(longValue);
                    break;
                case 1:
                    longValue = (long) values[i];
                    size += AudioDeviceSelection.intThreshold(fieldNumber << 3) + 8;
                    break;
                case 2:
                    ByteSequence value = (ByteSequence) values[i];
                    int tagSize = AudioDeviceSelection.intThreshold(fieldNumber << 3);
                    int length = value.size();
                    size = SizeMath.addLengthDelimited(length, length, tagSize, size);
                    break;
                case 3:
                    size += AudioDeviceSelection.intThreshold(fieldNumber << 3) * 2;
                    UnknownFieldSet nested = (UnknownFieldSet) values[i];
                    size += nested.computeSize();
                    break;
                case 5:
                    int intValue = (int) values[i];
                    size += AudioDeviceSelection.intThreshold(fieldNumber << 3) + 4;
                    break;
                default:
                    // An unknown wire type is reported and 0 is returned without caching, so the
                    // next call counts again.
                    DebugLog.report(new InvalidWireTypeException());
                    return 0;
            }
        }
        memoizedSize = size;
        return size;
    }

}

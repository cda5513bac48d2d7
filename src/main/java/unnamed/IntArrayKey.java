package unnamed;

import java.util.Arrays;

/**
 * An immutable value made of three ints and two int arrays, compared by content.
 */
public final class IntArrayKey extends LabeledItem2 {

    public final int dataVersion;

    public final int intValue;

    public final int stringValue;

    public final int[] data;

    public final int[] extraData;

    public IntArrayKey(final int dataVersion, final int intValue, final int stringValue, final int[] data, final int[] extraData) {
        super("");
        this.dataVersion = dataVersion;
        this.intValue = intValue;
        this.stringValue = stringValue;
        this.data = data;
        this.extraData = extraData;
    }

    @Override
    public final boolean equals(final Object obj) {
        // Check that we are of the same type and each field is equivalent.
        if (this == obj) {
            return true;
        } else if (obj == null || IntArrayKey.class != obj.getClass()) {
            return false;
        }
        final IntArrayKey key = (IntArrayKey) obj;
        return this.dataVersion == key.dataVersion
                && this.intValue == key.intValue
                && this.stringValue == key.stringValue
                && Arrays.equals(this.data, key.data)
                && Arrays.equals(this.extraData, key.extraData);
    }

    @Override
    public final int hashCode() {
        // Combine the hashes of the fields into a single, well-distributed hash.
        int sum = 17;
        sum = 31 * sum + this.dataVersion;
        sum = 31 * sum + this.intValue;
        sum = 31 * sum + this.stringValue;
        sum = 31 * sum + Arrays.hashCode(this.data);
        return 31 * sum + Arrays.hashCode(this.extraData);
    }
}

/*
 * Keeps metadata as an insertion-ordered list of key/value pairs in one flat array. Pair i sits at
 * slots 2i and 2i+1, and size counts pairs, not slots.
 */
package unnamed;

import java.util.Arrays;

/**
 * Keys and values are stored alternately in {@code entries}.
 */
public final class MetadataStore extends SharedUtils {

    public Object[] entries;
    /**
     * The number of stored pairs. Slots from 2*size onward are not read.
     */
    public int size;

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final MetadataKey keyAt(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return (MetadataKey) entries[index + index];
    }

    @Override
    public final Object getElement(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return entries[index + index + 1];
    }

    @Override
    public final Object getValueFor(MetadataKey key) {
        // Only the first pair whose key equals key is used. The value is returned through
        // key.valueType.cast.
        int index = indexOfKey(key);
        if (index != -1) {
            Object value = entries[index + index + 1];
            return key.valueType.cast(value);
        }
        return null;
    }

    public final void putEntry(MetadataKey key, Object value) {
        // A non-repeatable key overwrites the value of its first match in place. A repeatable key
        // always appends, so it can occur several times.
        if (!key.repeatable) {
            int index = indexOfKey(key);
            if (index != -1) {
                IdUtils.requireNonNull(value, "metadata value");
                entries[index + index + 1] = value;
                return;
            }
        }

        // Grows only when the new pair would not fit. For example, an array of length 4 holding
        // two pairs needs 6 slots for a third, so it doubles to 8.
        if (size + size + 2 > entries.length) {
            entries = Arrays.copyOf(entries, entries.length * 2);
        }

        entries[size + size] = key;
        // size rises only after the value check, so if the check throws, the key written above
        // stays uncounted.
        IdUtils.requireNonNull(value, "metadata value");
        entries[size + size + 1] = value;
        size++;
    }

    /**
     * Linear scan that returns the pair index, not the slot index, or -1 when nothing matches.
     */
    public final int indexOfKey(MetadataKey key) {
        for (int index = 0; index < size; index++) {
            if (entries[index + index].equals(key)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final String toString() {
        // Builds output such as "Metadata{ 'k': v }", with one quoted key and value per pair in
        // insertion order.
        StringBuilder sb = new StringBuilder("Metadata{");
        for (int i = 0; i < size; i++) {
            sb.append(" '");
            sb.append(keyAt(i));
            sb.append("': ");
            sb.append(getElement(i));
        }
        sb.append(" }");
        return sb.toString();
    }

}

/*
 * Walks an IndexedArrayMap by position and also serves as the current Map.Entry: next returns the
 * iterator itself, and the entry methods read or write the slot at index. next sets valid and
 * remove clears it, and every entry method checks it first. A retained entry therefore follows the
 * iterator to its next slot and cannot be used after remove.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator implements Map.Entry, Iterator {
    public final IndexedArrayMap map;

    public int index;
    public int end;
    public boolean valid;

    public MapEntryIterator(IndexedArrayMap map) {
        this.map = map;
        // end is the last index at construction (size minus one), and index starts before the
        // first slot.
        this.end = this.map.size - 1;
        this.index = -1;
    }

    public boolean hasNext() {
        return this.index < this.end;
    }

    public void remove() {
        if (!this.valid) {
            DebugLog.illegalState();
        } else {
            this.map.removeAt(this.index);
            // Stepping index and end back by one keeps the remaining count right. For example,
            // with 3 entries, removing at index 0 leaves index -1 and end 1, so two more next
            // calls remain.
            --this.index;
            --this.end;
            this.valid = false;
        }
    }

    public Object next() {
        if (!this.hasNext()) {
            Guard.noSuchElement();
            return null;
        } else {
            ++this.index;
            this.valid = true;
            return this;
        }
    }

    public Object getKey() {
        if (this.valid) {
            return this.map.keyAt(this.index);
        } else {
            Logger2.unsupported("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    public Object getValue() {
        if (this.valid) {
            return this.map.valueAt(this.index);
        } else {
            Logger2.unsupported("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    public Object setValue(Object value) {
        if (this.valid) {
            return this.map.setValueAt(this.index, value);
        } else {
            Logger2.unsupported("This container does not support retaining Map.Entry objects");
            return null;
        }
    }

    public boolean equals(Object other) {
        if (!this.valid) {
            Logger2.unsupported("This container does not support retaining Map.Entry objects");
            return false;
        } else if (!(other instanceof Map.Entry)) {
            return false;
        } else {
            Map.Entry entry = (Map.Entry)other;
            return Check.equal(entry.getKey(), this.getKey()) && Check.equal(entry.getValue(), this.getValue());
        }
    }

    public int hashCode() {
        if (!this.valid) {
            Logger2.unsupported("This container does not support retaining Map.Entry objects");
            return 0;
        } else {
            Object key;
            int keyHash = (key = this.getKey()) == null ? 0 : key.hashCode();
            Object value;
            int valueHash = (value = this.getValue()) == null ? 0 : value.hashCode();
            // Key and value hashes are combined with XOR, with null counting as 0, as Map.Entry
            // specifies.
            return keyHash ^ valueHash;
        }
    }

    public String toString() {
        Object key = this.getKey();
        Object value = this.getValue();
        return key + "=" + value;
    }
}

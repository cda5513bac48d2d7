/*
 * Combines two metadata sources into one index space, the first source's keys first and the
 * second's after them, and keeps one entry per distinct key. The constructor filters duplicates
 * with a bloom mask and a linear scan: a later duplicate of a single-valued key replaces the
 * earlier position, while a repeatable key gathers all its positions as bits of one int. process
 * then hands each kept key to the handler, either with its value cast to the key's type or with a
 * RepeatedValues view.
 */
package unnamed;

import java.util.Set;

public final class FieldLayout extends MetadataView {
    public final SharedUtils first;
    public final SharedUtils second;
    /**
     * Low five bits hold a combined index; for repeatable keys bit i+4 also marks each further
     * position i of the same key.
     */
    public final int[] indices;
    public final int count;

    public FieldLayout(SharedUtils first, SharedUtils second) {
        this.first = first;
        this.second = second;
        int size = first.size() + second.size();
        // With at most 28 positions the highest marker is 1 << 31, which still fits in an int, and
        // index 27 fits in five bits.
        boolean fits = size <= 28;
        if (!fits) {
            Log2.illegalArgument("metadata size too large");
            throw null;
        } else {
            this.indices = new int[size];
            long seenMask = 0L;
            int found = 0;

            for (int i = 0; i < size; ++i) {
                MetaKey key = this.getFieldInfo(i);
                // seenMask ORs the bloom bits of every key handled so far.
                long mask = seenMask | key.bloomMask;
                a:
                {
                    // a key may already be present only if its mask bits were all seen before
                    if (mask == seenMask) {
                        int match = -1;
                        for (int j = 0; j < found; ++j) {
                            if (key.equals(this.getFieldInfo(this.indices[j] & 31))) {
                                match = j;
                                break;
                            }
                        }

                        if (match != -1) {
                            if (key.repeatable) {
                                // Example: a repeatable key at positions 2 and 7 yields the entry
                                // 2 | 1 << 11.
                                this.indices[match] = this.indices[match] | (1 << i + 4);
                            } else {
                                // Single-valued keys keep only their last position.
                                this.indices[match] = i;
                            }
                            break a;
                        }
                    }

                    this.indices[found] = i;
                    found++;
                }
                seenMask = mask;
            }

            this.count = found;
        }
    }

    @Override
    public final void process(MetadataHandler handler, HandlerContext context) {
        for (int i = 0; i < count; ++i) {
            int entry = this.indices[i];
            int index = entry & 31;
            MetaKey key = this.getFieldInfo(index);
            if (!key.repeatable) {
                // Positions at or beyond the first source's size belong to the second source,
                // shifted back by that size.
                SharedUtils source = this.first;
                int firstSize = source.size();
                if (entry >= firstSize) {
                    source = this.second;
                    index -= firstSize;
                }

                Object value = source.getElement(index);
                handler.handle(key, key.valueType.cast(value), context);
            } else {
                RepeatedValues values = new RepeatedValues(this, key, entry);
                handler.handleRepeated(key, values, context);
            }
        }

    }


    @Override
    public final int size() {
        return this.count;
    }


    @Override
    public final Set keys() {
        return new CollectionView(5, this);
    }

    /**
     * Maps a combined index to its key: with a first source of size 3, index 4 is the second
     * source's key 1.
     */
    public final MetaKey getFieldInfo(int index) {
        SharedUtils source = this.first;
        int firstSize = source.size();
        if (index >= firstSize) {
            return this.second.keyAt(index - firstSize);
        }
        return source.keyAt(index);
    }


}

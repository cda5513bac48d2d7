/*
 * A read-only range view over another AbstractBaseList that adds offset to every index it reads.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessSubList extends AbstractBaseList implements RandomAccess {
    public final int offset;
    public final AbstractBaseList list;
    public final int size;

    /**
     * i is the inclusive start and i2 the exclusive end in list, checked against its size. For
     * example, (list, 2, 5) has size 3, and get(0) reads list.get(2).
     */
    public RandomAccessSubList(AbstractBaseList list, int i, int i2) {
        super(0);
        this.list = list;
        this.offset = i;
        ArtworkLoader.checkRange(i, i2, list.getSize());
        this.size = i2 - i;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final Object get(int i) {
        int i2 = size;
        if (i >= 0 && i < i2) {
            return list.get(offset + i);
        }
        // Indices outside 0..size-1, negative ones included, go to Log2.fail. null is returned
        // only if that call returns.
        Log2.fail(ProtoUtil.formatValues(i, i2, "index: ", ", size: "));
        return null;
    }

    @Override
    public final List subList(int i, int i2) {
        ArtworkLoader.checkRange(i, i2, size);
        AbstractBaseList source = list;
        int start = offset;
        // The new view wraps the same underlying list, not this view. For a view at offset 2,
        // subList(1, 3) covers list positions 3 to 5.
        return new RandomAccessSubList(source, i + start, start + i2);
    }
}

package unnamed;

/**
 * An immutable array of int codes (file-type brands), read by index.
 */
public final class BrandCodeArray {
    public static final BrandCodeArray EMPTY = new BrandCodeArray(new int[0], 0);

    public final int[] codes;
    public final int size;

    public BrandCodeArray(int[] codes, int size) {
        this.codes = codes;
        this.size = size;
    }

    public int get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return codes[index];
    }
}

package unnamed;

/**
 * An immutable list of int codes (file-type brands), read by index.
 */
public final class BrandCodes {
    public static final BrandCodes EMPTY = new BrandCodes(new int[0], 0);

    public final int[] codes;
    public final int size;

    public BrandCodes(int[] codes, int size) {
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

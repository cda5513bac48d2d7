package unnamed;

/** Keys of the fields of a Bundle: the field number in base 36. */
public final class BundleKeys {
    public static String keyOf(int field) {
        return Integer.toString(field, Character.MAX_RADIX);
    }
}

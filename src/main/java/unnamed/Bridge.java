package unnamed;

/** Marker values of the decoding path (SortedIntObjectMap). */
public final class Bridge {
    /** A slot of the path that holds no element yet; it is not printed. */
    public static final Object PLACEHOLDER = new Object();
}

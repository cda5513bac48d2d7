package unnamed;

/**
 * Version of the specification format.
 */
public final class dp6 {
    public static final int a = 1;
}

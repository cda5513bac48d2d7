package unnamed;

/**
 * Symmetry of the real and imaginary parts of a SpectrumBuffer: 1 even, 2 odd, 3 all about 0,
 * 4 none, 5 even and odd or too few values, 6 not checked.
 */
public final class SymmetryResult {
    private static final String[] NAMES = {"EVEN", "ODD", "ALL_0", "NONE", "EVEN_AND_ODD", "NOT_CHECKED"};
    public int reSymmetry;
    public int imSymmetry;

    public static String symmetryName(int code) {
        return code >= 1 && code <= NAMES.length ? NAMES[code - 1] : "?" + code;
    }
}

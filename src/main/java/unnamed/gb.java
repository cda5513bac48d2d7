package unnamed;

/**
 * The storage of a hash array set as AudioUtil.indexOfValue searches it: u entries, their hash codes
 * in s (ascending, equal hashes next to each other) and the values in t at the same index.
 */
public final class gb {
    public int u;
    public int[] s = new int[0];
    public Object[] t = new Object[0];
}

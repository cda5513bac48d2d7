package unnamed;

/**
 * Synthetic input that PcmDecoder feeds instead of a song whose album is TEST_ALBUM: clicks of the
 * given heights at the given sample positions (keys, ascending), repeated over the sample counter
 * index; limits are the ascending sample positions that end the test sections.
 */
public final class TestSignal {
    public final int kind;
    public int[] keys;
    public double[] values;
    public int[] limits;
    public int index;

    public TestSignal(int kind) {
        this.kind = kind;
    }
}

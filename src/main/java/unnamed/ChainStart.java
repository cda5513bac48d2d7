package unnamed;

/** Starts a comparison chain from the result of a first comparison. */
public final class ChainStart {
    public static CompareChain fromResult(int result) {
        return CompareChain.START.compareInts(result, 0);
    }
}

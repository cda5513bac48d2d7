package unnamed;

/** Whether a decoder could be reused for a new format, and why not (discardReasons, 0: reusable). */
public final class ReuseEvaluation {
    public final String decoderName;
    public final int discardReasons;

    public ReuseEvaluation(String decoderName, int discardReasons) {
        this.decoderName = decoderName;
        this.discardReasons = discardReasons;
    }
}

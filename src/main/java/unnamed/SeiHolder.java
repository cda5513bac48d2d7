package unnamed;

/** Holds the SEI track outputs of a reader once they are created. */
public final class SeiHolder {
    public SeiTrackOutput[] messages;
}

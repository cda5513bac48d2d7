package unnamed;

/** A candidate track with its position in the original order. */
public class TrackCandidate {
    public final int order;

    public TrackCandidate(int order) {
        this.order = order;
    }
}

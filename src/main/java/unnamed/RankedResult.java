package unnamed;

/** A result ordered by the position of its candidate (SwitchComparator kind 21). */
public final class RankedResult {
    public final TrackCandidate info;

    public RankedResult(TrackCandidate info) {
        this.info = info;
    }
}

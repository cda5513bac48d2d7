package unnamed;

/** The tracks chosen for each renderer (null: renderer disabled). */
public final class TrackSelectionResult {
    public final Object[] selections;

    public TrackSelectionResult(Object[] selections) {
        this.selections = selections;
    }
}

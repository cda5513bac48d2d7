package unnamed;

/** One track of a group as a candidate for a renderer, with the format support the renderer reported. */
public final class CandidateTrack {
    public final int rendererIndex;
    public final TrackGroupInfo group;
    public final int trackIndex;
    public final SelectionParameters parameters;
    public final int formatSupport;
    public final boolean preferred;
    public final TrackFilter filter;

    public CandidateTrack(int rendererIndex, TrackGroupInfo group, int trackIndex, SelectionParameters parameters, int formatSupport, boolean preferred, TrackFilter filter) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.formatSupport = formatSupport;
        this.preferred = preferred;
        this.filter = filter;
    }
}

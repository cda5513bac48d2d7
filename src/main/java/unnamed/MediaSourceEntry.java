package unnamed;

/** An entry of a player's playlist and the timeline it has now. */
public final class MediaSourceEntry {
    public final Object mediaSource;
    public MediaTimeline timeline = MediaTimeline.EMPTY;

    public MediaSourceEntry(Object mediaSource) {
        this.mediaSource = mediaSource;
    }
}

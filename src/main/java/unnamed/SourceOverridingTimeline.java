/*
 * Timeline wrapper that leaves windows as the wrapped timeline fills them, but sets each returned
 * window's mediaTag to its own MediaSource.
 */
package unnamed;

public final class SourceOverridingTimeline extends ForwardingTimeline {
    public final MediaSource mediaSource;

    public SourceOverridingTimeline(Timeline timeline, MediaSource mediaSource) {
        super(timeline);
        this.mediaSource = mediaSource;
    }

    @Override
    public final WindowState getWindow(int i, WindowState windowState, long j) {
        this.timeline.getWindow(i, windowState, j);
        MediaSource mediaSource = this.mediaSource;
        // This overwrites whatever tag the wrapped timeline set.
        windowState.mediaTag = mediaSource;
        MediaItem mediaItem = mediaSource.mediaItem;
        return windowState;
    }
}

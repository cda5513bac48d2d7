package unnamed;

import java.util.List;

/** The timeline of a playlist: the timelines of its entries one after the other. */
public final class PlaylistTimeline extends MediaTimeline {
    public final MediaTimeline[] timelines;

    public PlaylistTimeline(List<MediaTimeline> entries) {
        this.timelines = entries.toArray(new MediaTimeline[0]);
        for (MediaTimeline timeline : timelines) {
            periods.putAll(timeline.periods);
        }
    }
}

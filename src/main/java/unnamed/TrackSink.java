package unnamed;

/** The output of one track (ExtractorSink.openTrack). */
public interface TrackSink {
}

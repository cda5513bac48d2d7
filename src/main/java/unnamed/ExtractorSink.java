package unnamed;

/** Receives the tracks, the end of the track list and the seek map of an extractor. */
public interface ExtractorSink {
    TrackSink openTrack(int trackId, int type);

    void onTracksEnded();

    void onSeekMap(Timed seekMap);
}

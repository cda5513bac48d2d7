package unnamed;

/** Receives what an extractor finds: its tracks, the end of the track list and the seek map. */
public interface ExtractorOutput {
    TrackWriter track(int trackId, int type);

    void endTracks();

    void seekMap(SeekableSource seekMap);
}

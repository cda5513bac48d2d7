package unnamed;

/**
 * All positions and returned times are in microseconds, as the Us names show.
 */
public interface MediaPeriodSource extends Timeline {
    void setCallback(MediaPeriodCallback mediaPeriodCallback, long positionUs);
    void discardBuffer();
    long readDiscontinuity(long positionUs);
    void reevaluateBuffer();
    long getBufferedPositionUs();
    long seekToPosition(long positionUs, SeekParameters seekParameters);
    /**
     * Returns a position in microseconds.
     */
    long selectTracks(TrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs);
    TrackGroupArray getTrackGroups();
    void prepare(long positionUs);

}

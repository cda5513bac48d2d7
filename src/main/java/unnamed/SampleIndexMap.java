package unnamed;

/** Maps a time to the index of the sample played at it. */
public interface SampleIndexMap {
    long getSampleIndex(long timeUs);
}

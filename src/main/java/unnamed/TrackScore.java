package unnamed;

/**
 * How well a track fits: whether it is within the maximum and renderer limits, preferred, supported,
 * its size key, optional score and bitrate (SwitchComparator kinds 8, 11, 12).
 */
public final class TrackScore {
    public boolean withinMaxLimits;
    public boolean withinRendererLimits;
    public boolean preferred;
    public boolean supported;
    public boolean scored;
    public boolean scoreEnabled;
    public int score;
    public Integer sizeKey;
    public Integer bitrate;

    /** Tracks within the limits order after those that are not; within them, the preferred after the others. */
    public static int compareByQuality(TrackScore left, TrackScore right) {
        return CompareChain.START.compareFlags(left.withinRendererLimits, right.withinRendererLimits)
                .compareFlags(left.withinMaxLimits, right.withinMaxLimits)
                .compareFlags(left.preferred, right.preferred).result();
    }
}

package unnamed;

import java.util.Vector;

/**
 * The bass evaluation of one measurement series for the report: the analysed band, the room
 * modes with their frequencies and mean levels, the deepest mode, the bass ripple and the scores
 * of the listening place and of the equality between positions, or a message why they are missing.
 */
public final class MeasurementSeriesResult {
    public int bassLoHz;
    public int bassHiHz;
    public String message;
    public Vector measurements;
    public Vector roomModes;
    public RoomModePoint deepestMode;
    public String modeFrequencies;
    public String modeMeans;
    public double bassRipple;
    public double listeningPlaceScore;
    public double positionEqualityScore = Double.NaN;
}

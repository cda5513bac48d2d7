package unnamed;

import java.util.Vector;

/**
 * The bass evaluation of a series as the report tables show it (MultiHolder.buildEvaluationTable,
 * buildRow): the analysed band [Hz], the room modes and measurements, the ripple and the deviation
 * between the listening places [dB], the strongest mode, or the text why the evaluation is missing.
 */
public class BassAnalysis {
    public final String errorText;
    public final int rangeStart;
    public final int rangeEnd;
    public final Vector roomModes;
    public final Vector measurements;
    public final double ripple;
    public final double deviation;
    public final long worstModeDb;
    public final long worstModeHz;

    public BassAnalysis(MeasurementSeriesResult result) {
        errorText = result.message;
        rangeStart = result.bassLoHz;
        rangeEnd = result.bassHiHz;
        roomModes = result.roomModes == null ? new Vector() : result.roomModes;
        measurements = result.measurements == null ? new Vector() : result.measurements;
        ripple = result.bassRipple;
        deviation = result.listeningPlaceScore;
        RoomModePoint worst = null;
        for (Object o : roomModes) {
            RoomModePoint mode = (RoomModePoint) o;
            if (worst == null || mode.mean() > worst.mean()) {
                worst = mode;
            }
        }
        worstModeDb = worst == null ? 0 : Math.round(worst.mean());
        worstModeHz = worst == null ? 0 : Math.round(worst.frequency);
    }

    /** The mean level of the room modes [dB]; NaN without modes. */
    public final double modeScore() {
        double sum = 0.0;
        for (Object o : roomModes) {
            sum += ((RoomModePoint) o).mean();
        }
        return roomModes.isEmpty() ? Double.NaN : sum / roomModes.size();
    }
}

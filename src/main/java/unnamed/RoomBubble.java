package unnamed;

import java.util.Vector;

/**
 * The bass evaluation of a series as the report's recommendations read it: the message why it is
 * missing, the deepest room mode, the bass ripple and the ratings of room modes (mean level of the
 * modes above their surroundings [dB]) and of the placement: near, the difference between the
 * measurements of a channel at the listening places; far, between the positions of a speaker [dB].
 */
public final class RoomBubble {
    public final String errorMessage;
    public final RoomModePoint roomMode;
    public final Vector roomModes;
    public final double bassRipple;
    public final double nearPlacementRating;
    public final double farPlacementRating;

    public RoomBubble(MeasurementSeriesResult result) {
        errorMessage = result.message;
        roomMode = result.deepestMode;
        roomModes = result.roomModes == null ? new Vector() : result.roomModes;
        bassRipple = result.bassRipple;
        nearPlacementRating = result.listeningPlaceScore;
        farPlacementRating = result.positionEqualityScore;
    }

    /** The mean level of the room modes; NaN without modes. */
    public final double roomModeRating() {
        double sum = 0.0;
        for (Object o : roomModes) {
            sum += ((RoomModePoint) o).mean();
        }
        return roomModes.isEmpty() ? Double.NaN : sum / roomModes.size();
    }
}

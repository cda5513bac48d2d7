package unnamed;

/**
 * The bass evaluation of a series as the report's recommendations read it (BassAnalysis under
 * their names): the message why it is missing, the deepest room mode, the bass ripple and the
 * ratings of the room modes and of the placement: near, the difference between the measurements of
 * a channel at the listening places; far, between the positions of a speaker [dB].
 */
public final class RoomBubble extends BassAnalysis {
    public final String errorMessage;
    public final RoomModePoint roomMode;
    public final double bassRipple;
    public final double nearPlacementRating;
    public final double farPlacementRating;

    public RoomBubble(MeasurementSeriesResult result) {
        super(result);
        errorMessage = result.message;
        roomMode = result.deepestMode;
        bassRipple = result.bassRipple;
        nearPlacementRating = result.listeningPlaceScore;
        farPlacementRating = result.positionEqualityScore;
    }

    public final double roomModeRating() {
        return modeScore();
    }
}

package unnamed;

/**
 * A microphone position in the room plan of a measurement series: its position (BubbleCoordinate,
 * mm), the room it belongs to, the number of the measurement taken there (shown in its bubble),
 * the place name and the microphone channel ('L'/'R' of a stereo microphone, else mono).
 */
public final class MarkerValue extends BubbleCoordinate {
    public final MeasurementRoom parent;
    public int measurementIndex = 1;
    public String placeName;
    public char channelId = 'M';
    public String channelName = "mono";

    public MarkerValue(MeasurementRoom parent) {
        this.parent = parent;
    }
}

package unnamed;

import com.androidplot.xy.BubbleSeries2;

/**
 * An entry of the room dialog's "move" spinner: the item to move (its position, the room it belongs
 * to, the floor-plan bubble series lowerBound and the bubble's index upperBound there) with the
 * label that also names the step (" 1 cm" or " 10 cm").
 */
public final class PlacementOption {
    public final String label;
    public final BubbleSeries2 lowerBound;
    public final int upperBound;
    public final BubbleCoordinate coordinate;
    public final MeasurementRoom room;

    public PlacementOption(String label, BubbleSeries2 series, int index, BubbleCoordinate coordinate, MeasurementRoom room) {
        this.label = label;
        this.lowerBound = series;
        this.upperBound = index;
        this.coordinate = coordinate;
        this.room = room;
    }

    @Override
    public final String toString() {
        return label;
    }
}

package unnamed;

import com.androidplot.xy.BubbleSeries2;

/**
 * An item of the room dialog that can be moved: its position, the bubble series of the floor plan
 * that shows it and its index there, and its label ("Sp FL", "Mic L").
 */
public final class SpeakerMicEntry {
    public final BubbleSeries2 series;
    public final int index;
    public final BubbleCoordinate coordinate;
    public final String label;

    public SpeakerMicEntry(BubbleSeries2 series, int index, BubbleCoordinate coordinate, String label) {
        this.series = series;
        this.index = index;
        this.coordinate = coordinate;
        this.label = label;
    }
}

package unnamed;

import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYSeries;

/**
 * Point labels of a plot series by kind. Kind 25, the cross of the calculated microphone position
 * (MeasurementRoom.drawCross): no point gets a label, so the formatter shows no y values.
 */
public final class PointIndexLabeler implements PointLabeler {
    public final int kind;

    public PointIndexLabeler(int kind) {
        this.kind = kind;
    }

    @Override
    public final String getLabel(XYSeries series, int index) {
        return "";
    }
}

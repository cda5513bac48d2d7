/*
 * Labels plot points with one fixed label, chosen by kind. Kind 0 labels only point index 2, kind
 * 1 only index 1, kind 2 every point, and any other kind only index 0. All other points get an
 * empty string.
 */
package unnamed;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYSeries;

public final class IndexedPointLabeler implements PointLabeler {
    public final int kind;
    public final String label;

    public IndexedPointLabeler(String l, int i) {
        kind = i;
        label = l;
    }

    @Override
    public final String getLabel(XYSeries xySeries, int i) {
        String str = "";
        switch (kind) {
            case 0:
                {
                    // The series must be a FixedSizeEditableXYSeries2, otherwise this cast throws
                    // ClassCastException before any label is returned.
                    FixedSizeEditableXYSeries2 editableSeries = (FixedSizeEditableXYSeries2) xySeries;
                    return i == 2 ? label : str;
                }
            case 1:
                {
                    FixedSizeEditableXYSeries2 editableSeries = (FixedSizeEditableXYSeries2) xySeries;
                    return i == 1 ? label : str;
                }
            case 2:
                // Kind 2 does no cast, so it works with any XYSeries.
                return this.label;
            default:
                {
                    FixedSizeEditableXYSeries2 editableSeries = (FixedSizeEditableXYSeries2) xySeries;
                    return i == 0 ? label : str;
                }
        }
    }
}

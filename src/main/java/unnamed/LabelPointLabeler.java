/*
 * Supplies AndroidPlot point labels by looking up the point index in a shared table and returns an
 * empty string when the index has no label.
 */
package unnamed;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.PointLabeler;
import com.androidplot.xy.XYSeries;

import java.util.Hashtable;

public final class LabelPointLabeler implements PointLabeler {
   public final int mode;
   public final Hashtable labels;

   public LabelPointLabeler(Hashtable labels, int mode) {
      this.mode = mode;
      this.labels = labels;
   }

   @Override
   public final String getLabel(XYSeries series, int index) {
      int mode = this.mode;
      // Every series passed in must be a FixedSizeEditableXYSeries2, or the cast throws.
      FixedSizeEditableXYSeries2 s = (FixedSizeEditableXYSeries2)series;
      Object label;
      switch (mode) {
         case 0:
            // The key is the boxed point index alone, so every series that uses this labeler gets
            // the same label at a given index.
            label = this.labels.get(Integer.valueOf(index)) != null ? (String)this.labels.get(Integer.valueOf(index)) : "";
            return (String)label;
         default:
            label = this.labels.get(Integer.valueOf(index)) != null ? (String)this.labels.get(Integer.valueOf(index)) : "";
            return (String)label;
      }
   }
}

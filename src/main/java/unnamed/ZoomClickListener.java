/*
 * Handles clicks on six navigation buttons for an AndroidPlot chart. The clicked view's id picks a
 * move along x or y, or a zoom step. The move is applied to the coordinate of the chosen
 * PlacementOption within that option's bounds. The plot is then linked to the spinner again, its
 * boundaries are reset from the room's maxima and it is redrawn, with a cross drawn at the
 * reference position when there is one.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.view.View;
import android.widget.Spinner;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.XYPlot;

import java.util.Hashtable;

public final class ZoomClickListener implements View.OnClickListener {
   public final int downButtonId;
   public final transient AppCompatActivity zoomHelper;
   public final int zoomOutButtonId;
   public final XYPlot plot;
   public final Spinner rangeSpinner;
   public final int leftButtonId;
   public final int rightButtonId;
   public final int upButtonId;
   public final int zoomInButtonId;
   /**
    * When set, this option is used by the next click instead of the spinner selection, and each
    * click clears it.
    */
   public PlacementOption base;

   public ZoomClickListener(AppCompatActivity zoomHelper, XYPlot plot, Spinner rangeSpinner, int leftButtonId, int rightButtonId, int upButtonId, int downButtonId, int zoomInButtonId, int zoomOutButtonId) {
      new Hashtable<>();
      this.zoomHelper = zoomHelper;
      this.plot = plot;
      this.rangeSpinner = rangeSpinner;
      this.leftButtonId = leftButtonId;
      this.rightButtonId = rightButtonId;
      this.upButtonId = upButtonId;
      this.downButtonId = downButtonId;
      this.zoomInButtonId = zoomInButtonId;
      this.zoomOutButtonId = zoomOutButtonId;
   }

   @Override
   public void onClick(View v) {
      int step = 0;
      int dx = 0;
      int dy = 0;
      int dz = 0;
      // A null view gives id 0, so no move is applied unless a button id is 0.
      int delta = v == null ? 0 : v.getId();
      int currentRangeIndex = this.rangeSpinner.getSelectedItemPosition();
      PlacementOption entry = this.base;
      if (entry == null) {
         entry = (PlacementOption)this.rangeSpinner.getSelectedItem();
      }

      this.base = null;
      // Even spinner positions step by 10 and odd ones by 100, and zoom uses a tenth of that;
      // position 3 gives a step of 100 and a zoom-in dz of 10.
      step = currentRangeIndex % 2 == 0 ? 10 : 100;
      if (delta == this.leftButtonId) {
         dx = -step;
      } else if (delta == this.rightButtonId) {
         dx = step;
      } else if (delta == this.upButtonId) {
         dy = step;
      } else if (delta == this.downButtonId) {
         dy = -step;
      } else if (delta == this.zoomOutButtonId) {
         dz = -step / 10;
      } else if (delta == this.zoomInButtonId) {
         dz = step / 10;
      }

      // If no base is set and the spinner has no selection, entry is null and this line throws
      // NullPointerException.
      entry.coordinate.shift(dx, dy, dz, entry.lowerBound, entry.upperBound);

      MeasurementRoom room = entry.room;
      XYPlot p = this.plot;
      Check.linkPlot(p, this.rangeSpinner);
      Check.refreshSpinner(this.rangeSpinner);
      // Both axes start at 0 and end at the room maximum divided by 1000; for example, a maxX of
      // 12000 gives a domain from 0 to 12.
      p.setDomainBoundaries(0, (room.maxX / 1000), BoundaryMode.FIXED);
      p.setRangeBoundaries(0, (room.maxY / 1000), BoundaryMode.FIXED);
         
      p.redraw();
      BubbleCoordinate peakPosition = room.referencePosition;
      if (peakPosition != null) {
    	  MeasurementRoom.drawCross(p, peakPosition);
      }
      // With no selected position, the room's currentMicrophone is called with the activity.
      if (room.selectedPosition == null) {
         room.currentMicrophone(zoomHelper);
      }

   }
}

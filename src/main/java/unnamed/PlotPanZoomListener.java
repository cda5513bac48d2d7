/*
 * Touch handler for an XYPlot. A touch inside a region's horizontal span picks that region, and
 * vertical drags then change the z value of its point and redraw the matching speaker or
 * microphone. The plot and regions fields must be set before the first event. ACTION_DOWN picks
 * selectedRegion and sets state to 1. Each ACTION_MOVE in that state applies the movement since
 * the last event. ACTION_UP or ACTION_POINTER_UP ends the drag. Every event is consumed.
 */
package unnamed;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.androidplot.xy.XYPlot;

import java.io.Serializable;

public final class PlotPanZoomListener implements View.OnTouchListener, Serializable {


        public XYPlot plot;

        public PointDragHandle[] regions;

        public int state;

        public PointF lastTouch;

        public PointDragHandle selectedRegion;

        @Override
        public final boolean onTouch(View v, MotionEvent evt) {

            XYPlot plot = this.plot;

            switch (evt.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Store the location of the touch event
                    lastTouch = new PointF(evt.getX(), evt.getY());

                    selectedRegion = null;

                    // The first region whose start and end x, mapped to screen pixels, strictly
                    // enclose the touch x is chosen. A touch outside all regions leaves
                    // selectedRegion null, so later moves only redraw the plot.
                    for(PointDragHandle region : regions){

                        if (evt.getX() > plot.seriesToScreenX(region.startX) && evt
                                .getX() < plot.seriesToScreenX(region.endX)) {
                            selectedRegion = region;
                            region.owner.plot.screenToSeriesY(region.owner.lastTouch.y).floatValue();
                            if (region.owner.selectedRegion.point.getClass().equals(Speaker.class)) {
                                Channel channel = ((Speaker) region.point).channel;
                            }
                            break;
                        }
                    }
                    // following moves drag the selected region
                    state = 1;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // Store these two points
                    float finger0X = evt.getX(0);
                    float finger0Y = evt.getY(0);

                    float finger1X = evt.getX(1);
                    float finger1Y = evt.getY(1);

                    // Calculate the distance between the two fingers
                    float distance =
                            (float) Math.hypot(finger0X - finger1X, finger0Y - finger1Y);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (state == 1)
                    {
                        // store the new point for the next move
                        PointF previousTouch = lastTouch;
                        // lastTouch advances on every move, so each step applies only the distance
                        // since the previous event, not the distance since the finger went down.
                        PointF trackedTouchPoint = lastTouch = new PointF(evt.getX(), evt.getY());
                        if (selectedRegion != null) {
                            float startMonetary = previousTouch.y;
                            float endMonetary = trackedTouchPoint.y;
                            XYPlot regionPlot = selectedRegion.owner.plot;
                            // Both screen y values are converted to series units and their
                            // difference is scaled by 1000, so a move of 0.05 series units gives
                            // 50.
                            int diffMonetary = (int)((regionPlot.screenToSeriesY(endMonetary).floatValue() -
                                    regionPlot.screenToSeriesY(startMonetary).floatValue()) * 1000.0);
                            // Integer division by 5 and a floor of zero follow: 50 adds 10 to z,
                            // while any step whose scaled difference is under 5 in magnitude
                            // changes nothing.
                            selectedRegion.point.z = Math.max(0, selectedRegion.point.z + diffMonetary / 5);
                            if (selectedRegion.owner.selectedRegion.point.getClass().equals(Speaker.class)) {
                                MeasurementRoom.drawSpeaker(regionPlot, (Speaker) selectedRegion.point, (float) selectedRegion.value);
                            } else if (selectedRegion.owner.selectedRegion.point.getClass().equals(MarkerValue.class)) {
                                MeasurementRoom.drawMicrophone(regionPlot, (MarkerValue) selectedRegion.point, (float) selectedRegion.value);
                            }
                        }
                        // Redraw the chart
                        plot.redraw();
                    }
                    break;

                case MotionEvent.ACTION_UP:

                // ACTION_UP falls through to this case, so lifting any finger ends the drag.
                case MotionEvent.ACTION_POINTER_UP:
                    state = 0;
                    break;
            }

            return true;


        }
}

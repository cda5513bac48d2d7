/*
 * Handles clicks on the microphone-count button of a room position dialog, switching between one-
 * and two-microphone display. On each click it flips the button label, then refreshes the series
 * list, the spinner and the height plot, all through state held on the host fragment. Next it
 * clears the microphone bubbles, adds one or two bubbles and draws the speaker-microphone
 * triangle. Finally it installs a new touch listener and redraws the floor plot.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.view.View;
import android.widget.Spinner;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Vector;

public final class PlotToggleClickListener implements View.OnClickListener {
    public final RoomPosDialogFragment host;
    public final AppCompatActivity context;
    /**
     * The two-microphone branch reads plotSeries[0] and plotSeries[1], so the array then needs at
     * least two entries. Index 0 is used on every click.
     */
    public final MeasurementRoom[] plotSeries;
    public final Spinner spinner;
    public final MarkerValue minMarker;
    public final MarkerValue maxMarker;
    public final ConstraintLayout layout;

    public PlotToggleClickListener(RoomPosDialogFragment host,
                                   AppCompatActivity context,
                                   MeasurementRoom[] plotSeries,
                                   Spinner spinner,
                                   MarkerValue minMarker,
                                   MarkerValue maxMarker,
                                   ConstraintLayout layout) {
        this.host = host;
        this.context = context;
        this.plotSeries = plotSeries;
        this.spinner = spinner;
        this.minMarker = minMarker;
        this.maxMarker = maxMarker;
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        RoomPosDialogFragment rpdf = this.host;
        String twoMic = rpdf.micTwoLabel;
        // Toggle the button between the one- and two-microphone labels
        rpdf.micCountButton.setText(rpdf.micCountButton.getText().equals(rpdf.micOneLabel) ? twoMic : rpdf.micOneLabel);

        Vector measurementLabels = rpdf.buildSeriesList(context, plotSeries);
        RoomPosDialogFragment.populateMoveSpinner(context, spinner, measurementLabels, plotSeries[0]);

        rpdf.drawHeightPlot(measurementLabels);
        // Emptied before the branches below add to it, so earlier clicks leave no bubbles behind.
        rpdf.micSeries.getVals().clear();

        // Checked after the label was flipped, so the branch follows the new state. For example, a
        // button that showed the one-mic label now shows the two-mic label and takes this branch.
        if (rpdf.micCountButton.getText().equals(twoMic)) {
            MeasurementRoom.addBubbleValue(context, rpdf.floorPlot, minMarker, rpdf.micSeries, minMarker.measurementIndex + "");
            MeasurementRoom.addBubbleValue(context, rpdf.floorPlot, maxMarker, rpdf.micSeries, maxMarker.measurementIndex + "");
            // The second room takes over the dimensions of the first one
            plotSeries[1].maxX = plotSeries[0].maxX;
            plotSeries[1].maxY = plotSeries[0].maxY;
            plotSeries[1].maxHeight = plotSeries[0].maxHeight;

            MeasurementRoom.drawTriangle(rpdf.floorPlot,
                    plotSeries[0].getOrCreateSpeaker(Channel.FL, false),
                    plotSeries[0].currentMicrophone(context),
                    plotSeries[1].currentMicrophone(context));
        } else {
            MeasurementRoom.addBubbleValue(context, rpdf.floorPlot, minMarker, rpdf.micSeries, "Mic");
            // With one microphone, the triangle gets null as its third point.
            MeasurementRoom.drawTriangle(rpdf.floorPlot, plotSeries[0].getOrCreateSpeaker(Channel.FL, false), plotSeries[0].currentMicrophone(context), null);
        }
        // A new touch listener replaces the previous one on each click.
        rpdf.floorPlot.setOnTouchListener(new PlotTouchListener(context, spinner, rpdf.floorPlot, layout));
        rpdf.floorPlot.redraw();
    }
}

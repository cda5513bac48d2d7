/*
 * Dialog in which the user places speakers, subwoofers and one or two microphones on a floor-plan
 * plot, while a second plot shows their heights with a touch region for each item. The caller sets
 * micPositions, savedPositions and roomModel before the view is created. onCreateView reads those
 * fields, arranges the two plots for the current orientation, builds bubble series from the first
 * MeasurementRoom, and wires up the arrow, rotate, touch, spinner and button listeners.
 * buildSeriesList sets which items can be moved and in what order, and the move spinner, the
 * height plot and the DONE listener all use that same list. PluginDataManager.retryCount equal to
 * 2 selects two-mic mode.
 */
package unnamed;
import com.calvirio.ra_meter.R;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.BubbleFormatter;
import com.androidplot.xy.BubbleRenderer;
import com.androidplot.xy.BubbleSeries2;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYPlot;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Vector;

/**
 * Instances are set up by assigning fields, not by passing arguments, so micPositions has to be
 * non-null before onCreateView runs, or the dialog dismisses itself.
 */
public class RoomPosDialogFragment extends DialogFragment {

    // static members
    public static boolean hasResumedBefore;
    /**
     * buildSeriesList compares the toggle button's text with this label to choose between the
     * one-mic and two-mic item order, so both uses have to stay in step.
     */
    public final String micOneLabel = "Mic 1 Position";
    public final String micTwoLabel = "Mic 2 Positions";
    // instance vars
    public BubbleSeries2 micSeries;
    public BubbleSeries2 speakerSeries;
    public Button doneButton;
    /**
     * When true, the highlighted animation series starts with two points, the first speaker and
     * then the left mic; when false it holds only the left mic.
     */
    public boolean animateSeries;
    public XYPlot floorPlot;
    public XYPlot heightPlot;
    public Button micCountButton;
    public TextView warningText;
    /**
     * Each entry's distanceInfo becomes one MeasurementRoom. Index 0 is the room being edited, and
     * index 1 is also read in two-mic mode, so that mode needs two entries.
     */
    public Measurement micPositions[];
    /**
     * Must be non-null before onCreateView, because the visibility of the load-last button calls
     * isEmpty on it unconditionally. An empty vector selects the first-time move prompt.
     */
    public Vector savedPositions;

    /**
     * Its extra field is cast to SpeakerEntry[] and needs at least one entry, because the channel
     * of the first entry gives the animation target.
     */
    public AudioChannelConfig roomModel;
    /** Set by the activity: the first position of the series is being placed. */
    public boolean isFirstPosition;

    //
    // Lifecycle Handlers
    //

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(2, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootV = inflater.inflate(LayoutResources.fragment_guided_measurement_roompos_dialog_2, container, false);

        // bail out if set outside
        if (micPositions == null) {
            dismiss();
            // The inflated view is still returned after dismiss, so the lifecycle call finishes
            // normally with nothing plotted.
            return rootV;
        }

        AppCompatActivity activity = (AppCompatActivity) getActivity();

        View ctl2 = rootV.findViewById(ViewIds.constraintLayoutFragmentGMRoomDlg2);
        // A no-op click listener makes the background layout clickable, so taps on empty space are
        // consumed there.
        ctl2.setOnClickListener(new ClickListenerNoOp(0));

        // floor and vert hold the two plots. Their constraints are rewritten in code so that one
        // layout serves both orientations.
        final ConstraintLayout floor = rootV.findViewById(ViewIds.constraintLayoutGMRoomDlg2_FloorPlan);
        final ConstraintLayout vert = rootV.findViewById(ViewIds.constraintLayoutGMRoomDlg2_Vert);

        int orientation = getResources().getConfiguration().orientation;
        ConstraintLayout.LayoutParams fpLayout = (ConstraintLayout.LayoutParams) floor.getLayoutParams();
        ConstraintLayout.LayoutParams vLayout = (ConstraintLayout.LayoutParams) vert.getLayoutParams();

        // The pixel size of the default display sets the minimum width of the height plot below.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            // floor plan above the height plot
            fpLayout.endToStart = ConstraintLayout.LayoutParams.UNSET;
            fpLayout.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            fpLayout.rightToRight = ((ViewGroup) floor.getParent()).getId();
            fpLayout.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            fpLayout.bottomToTop = ViewIds.constraintLayoutGMRoomDlg2_Vert;
            fpLayout.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // A height of 0 between the top and the bottomToTop constraint lets the floor plan
            // fill whatever vertical space the height plot leaves.
            fpLayout.height = 0;

            // A quarter of the screen height is reserved: a 2000 px tall screen gives 500 px, and
            // screens up to 923 px tall fall back to the floor of 230.
            vert.setMinWidth(Math.max(230, (outMetrics.heightPixels / 4)));

            vLayout.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            vLayout.leftToLeft = ((ViewGroup) vert.getParent()).getId();
            vLayout.topToTop = ConstraintLayout.LayoutParams.UNSET;
            vLayout.topToBottom = ViewIds.constraintLayoutGMRoomDlg2_FloorPlan;
            vLayout.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            vLayout.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;

        } else {

            // floor plan left of the height plot
            fpLayout.endToStart = ViewIds.constraintLayoutGMRoomDlg2_Vert;
            fpLayout.rightToLeft = ViewIds.constraintLayoutGMRoomDlg2_Vert;
            fpLayout.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            fpLayout.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
            fpLayout.bottomToBottom = ((ViewGroup) floor.getParent()).getId();
            // A width of 0 lets the floor plan take the horizontal space to the left of the height
            // plot.
            fpLayout.width = 0;
            fpLayout.height = ConstraintLayout.LayoutParams.MATCH_PARENT;

            // A third of the width is reserved: a 2400 px wide screen gives 800 px, and the floor
            // of 230 applies up to 692 px.
            vert.setMinWidth(Math.max(230, (outMetrics.widthPixels / 3)));

            vLayout.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            vLayout.topToTop = ((ViewGroup) vert.getParent()).getId();
            vLayout.topToBottom = ConstraintLayout.LayoutParams.UNSET;

            float density = getResources().getDisplayMetrics().density;
            vLayout.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            vLayout.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        }

        // The edited params have to be set back on the views so that the new constraints take
        // effect in the next layout pass.
        floor.setLayoutParams(fpLayout);
        vert.setLayoutParams(vLayout);


        // Only the MeasurementRoom of each position is used from here on, with the same indices as
        // micPositions.
        MeasurementRoom[] scaledRange = new MeasurementRoom[micPositions.length];
        for (int i = 0; i < micPositions.length; i++) {
            scaledRange[i] = micPositions[i].distanceInfo;
        }

        warningText = (TextView) rootV.findViewById(IdRes.textViewFragmentGMRoomDlg2_warn);
        floorPlot = (XYPlot) rootV.findViewById(ViewIds.textViewXYPlotFragmentGMRoomDlg2_xy);
        heightPlot = (XYPlot) rootV.findViewById(ViewIds.XYPlotFragmentGMRoomDlg2_h);
        // Both plots get grey grid lines here; drawHeightPlot later makes the height plot's grid
        // transparent again.
        floorPlot.getGraph().getDomainGridLinePaint().setColor(getResources().getColor(R.color.ap_gray));
        floorPlot.getGraph().getRangeGridLinePaint().setColor(getResources().getColor(R.color.ap_gray));
        heightPlot.getGraph().getDomainGridLinePaint().setColor(getResources().getColor(R.color.ap_gray));
        heightPlot.getGraph().getRangeGridLinePaint().setColor(getResources().getColor(R.color.ap_gray));

        ImageButton leftBtn = (ImageButton) rootV.findViewById(ViewIds.imageButtonFragmentGMRoomDlg2_Left_xy);
        ImageButton rightBtn = (ImageButton) rootV.findViewById(ViewIds.imageButtonFragmentGMRoomDlg2_Right_xy);
        ImageButton upBtn = (ImageButton) rootV.findViewById(ViewIds.imageButtonFragmentGMRoomDlg2_Up_xy);
        ImageButton downBtn = (ImageButton) rootV.findViewById(ViewIds.imageButtonFragmentGMRoomDlg2_Down_xy);
        ImageButton rotRGtn = (ImageButton) rootV.findViewById(ViewIds.imageButtonFragmentGMRoomDlg2_RotateR);
        ImageButton rotLGtn = (ImageButton) rootV.findViewById(ViewIds.imageButtonFragmentGMRoomDlg2_RotateL);

        ConstraintLayout pleaseMoveLayout = (ConstraintLayout) rootV.findViewById(ViewIds.constraintLayoutGMRoomDlg2_pleaseMove);
        TextView pleaseMoveTextView = (TextView) rootV.findViewById(IdRes.textViewFragmentGMRoomDlg2_pleaseMove);

        // The data of the build config holds the AppMode that chooses the prompt text and whether
        // the rotate buttons are shown.
        TypedHolder2 mode = SetupPreferenceActivity.getBuildConfig();
        // True for a single AppMode, which gets a fixed explanation text; every other mode gets
        // the move instructions built below.
        boolean isSpSetupMode = EnumSet.of(AppMode.ra_meter).contains((AppMode) mode.data);

        if (isSpSetupMode) {
            pleaseMoveTextView.setText(getString(StringResourceIds.positions_used_to_calculate_floor_reflections));
        } else {
            // With no saved positions the first-time prompt is used, otherwise the mic-only
            // prompt. A note is appended when the first room already has a measured reference mic
            // position.
            StringBuilder pleaseMoveText = ProtoUtil.builderOf(getString(savedPositions.isEmpty() ? StringResourceIds.please_move_the : StringResourceIds.move_only_mic__also_speakers));
            pleaseMoveText.append(scaledRange[0].referencePosition != null ? "\n\n" + getString(StringResourceIds.note_mic_pos_determined) : "");
            pleaseMoveTextView.setText(pleaseMoveText.toString());
        }

        Context appContext = getContext();
        // Read only to decide whether a previous placement exists for the load-last button.
        SharedPreferences sharedPreferences = appContext.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);

        // no rotation in these modes
        if (EnumSet.of(AppMode.sp_setup, AppMode.all_test).contains((AppMode) mode.data)) {
            rotRGtn.setVisibility(View.GONE);
            rotLGtn.setVisibility(View.GONE);
        }

        Spinner spinner = (Spinner) rootV.findViewById(ViewIds.spinnerFragmentGMRoomDlg2_SelectItemToMove_xy);

        doneButton = (Button) rootV.findViewById(IdRes.buttonFragmentGMRoomDlg2DONE);
        // disable done button and ask to move a speaker first
        if (((Speaker) scaledRange[0].speakers.get(0)).positionMode == 5) {
            doneButton.setEnabled(false);
            warningText.setText(getString(StringResourceIds.move_1_or_more_speakers));
        }

        Button questionmarkButton = (Button) rootV.findViewById(IdRes.buttonFragmentGMRoomDlg2Questionmark);
        questionmarkButton.setOnClickListener(new MultiClickListener(8, this));

        // remember the current mic position as the selected one
        scaledRange[0].selectedPosition = scaledRange[0].currentMicrophone(activity);

        final String INITIAL_LEGEND_TEXT_TIMELINE = "Mic";
        // make coords for LEFT mic
        MarkerValue coords_mic_L = scaledRange[0].currentMicrophone(activity);


        MarkerValue coords_mic_R = null;
        // Only two-mic mode has a right mic. Otherwise coords_mic_R stays null and the correction
        // below is skipped.
        if (PluginDataManager.retryCount == 2) {
            coords_mic_R = scaledRange[1].currentMicrophone(activity);
        }
        // a right mic that is unset or closer than 0.5 m to the left one is placed halfway to the left mic
        if (coords_mic_R != null && (coords_mic_L.distanceTo(coords_mic_R) < 500.0
                || coords_mic_R.x == -24680 || coords_mic_R.y == -24680)) {
            // Each coordinate is halved from the origin: a left mic at x 3000, y 2000 puts the
            // right mic at 1500, 1000.
            coords_mic_R.x = coords_mic_L.x / 2;
            coords_mic_R.y = coords_mic_L.y / 2;
        }

        // start a DOT series for the mics
        final BubbleRenderer.BubbleScaleMode bubbleScaleMode_for_mic_and_speakers = BubbleRenderer.BubbleScaleMode.LINEAR;
        micSeries = MeasurementRoom.createBubbleSeries(floorPlot, "Mic", Color.LTGRAY, bubbleScaleMode_for_mic_and_speakers, "SERIESTAG_POS_MIC");
        // with two mics the label shows the mic height
        final String L = PluginDataManager.retryCount == 2 ? coords_mic_L.z + "" : INITIAL_LEGEND_TEXT_TIMELINE;
        // The left mic is the first bubble added, so it is index 0 of micSeries, matching the mic
        // index used in buildSeriesList.
        MeasurementRoom.addBubbleValue(activity, floorPlot, coords_mic_L, micSeries, L);

        boolean fifoDouble = PluginDataManager.retryCount == 2;
        micCountButton = (Button) rootV.findViewById(IdRes.buttonFragmentGMRoomDlg2_micCount);
        // The toggle is shown only in two-mic mode, and its text starts at the one-mic label that
        // buildSeriesList reads.
        micCountButton.setVisibility(fifoDouble ? View.VISIBLE : View.GONE);
        micCountButton.setText(micOneLabel);
        micCountButton.setOnClickListener(new PlotToggleClickListener(this, activity, scaledRange, spinner, coords_mic_L, coords_mic_R, pleaseMoveLayout));

        {
            // prepare the series data. We'll need to update them for the switcher.
            final String spSeriesTag = "SERIESTAG_POS_SPEAKER";
            final BubbleRenderer.BubbleScaleMode spBubSc = bubbleScaleMode_for_mic_and_speakers;
            speakerSeries = MeasurementRoom.createBubbleSeries(floorPlot, "Speaker", Color.WHITE, spBubSc, spSeriesTag);
            // Speakers are added in roomModel order. A channel for which getOrCreateSpeaker
            // returns null gets no bubble.
            for (int i = 0; i < ((SpeakerEntry[]) roomModel.extra).length; i++) {
                SpeakerEntry spEntry = ((SpeakerEntry[]) roomModel.extra)[i];
                BubbleCoordinate coords = scaledRange[0].getOrCreateSpeaker(spEntry.channel, false);
                if (coords != null) {
                    MeasurementRoom.addBubbleValue(activity, floorPlot, coords, speakerSeries, spEntry.channel.id);
                    coords.shift(0, 0, 0, speakerSeries, i);
                }
            }
        }

        {
            final String spSeriesTag = "SERIESTAG_POS_SUBWOOFER";
            final BubbleRenderer.BubbleScaleMode spBubSc = bubbleScaleMode_for_mic_and_speakers;
            // subSeries is kept only locally, and removeAllBubbles empties it before the
            // subwoofers are added.
            BubbleSeries2 subSeries = MeasurementRoom.createBubbleSeries(floorPlot, "Subwoofer", Color.GRAY, spBubSc, spSeriesTag);
            MeasurementRoom meas = scaledRange[0];
            XYPlot plot = floorPlot;
            {
                subSeries.removeAllBubbles();

                // Every subwoofer channel of the first room that has a coordinate is plotted with
                // the label W.
                for (Channel ch : (Vector<Channel>) ChannelLayout.vectorOf(Channel.SUB)) {
                    BubbleCoordinate coords = meas.getOrCreateSpeaker(ch, false);
                    if (coords == null) {
                        continue;
                    }
                    // subwoofers outside the room go to the origin
                    if (coords.x > meas.maxX || coords.y > meas.maxY) {
                        // Only the upper bounds are tested: in a room with maxX 5000, a sub at x
                        // 6000 is drawn at 0, 0.
                        coords.x = coords.y = 0;
                    }
                    MeasurementRoom.addBubbleValue(activity, plot, coords, subSeries, "W");
                }
            }
        }

        // highlighted dots for the animation
        {
            // target is dereferenced only when animateSeries is set, but the first speaker entry's
            // channel is looked up every time.
            BubbleCoordinate target = scaledRange[0].getOrCreateSpeaker(((SpeakerEntry[]) roomModel.extra)[0].channel, false);
            BubbleSeries2 ani = null;
            if (animateSeries) {
                ArrayList<Number> xNum = new ArrayList<Number>(Arrays.asList(new Double[]{ ((double) target.getX()), ((double) coords_mic_L.getX()) }));
                ArrayList<Number> yNum = new ArrayList<Number>(Arrays.asList(new Double[]{ ((double) target.getY()), ((double) coords_mic_L.getY()) }));
                ArrayList<Number> zNum = new ArrayList<Number>(Arrays.asList(new Double[]{ 0.501, 0.501 }));
                ArrayList<Number> sNum = new ArrayList<Number>(Arrays.asList(new Double[]{ 0.5, 0.5 }));
                ArrayList<Number> tNum = new ArrayList<Number>(Arrays.asList(new Integer[]{ 0, 0 }));
                ani = new BubbleSeries2(
                    xNum,
                    yNum,
                    zNum, sNum, tNum, "", "ANIMATION");
            } else {
                // create a series and add only the current mic.
                {
                    ArrayList<Number> xNum = new ArrayList<Number>(Collections.singletonList(((double) coords_mic_L.getX())));
                    ArrayList<Number> yNum = new ArrayList<Number>(Collections.singletonList(((double) coords_mic_L.getY())));
                    ArrayList<Number> zNum = new ArrayList<Number>(Collections.singletonList(0.501));
                    ArrayList<Number> sNum = new ArrayList<Number>(Collections.singletonList(0.5));
                    ArrayList<Number> tNum = new ArrayList<Number>(Collections.singletonList(0));
                    ani = new BubbleSeries2(
                        xNum,
                        yNum,
                        zNum, sNum, tNum, "", "ANIMATION");

                }
            }
            // The red stroke and bold red labels make the animation dots stand out over the grey
            // mic, white speaker and grey subwoofer bubbles.
            BubbleFormatter bubbleFormatter = new BubbleFormatter(activity, R.xml.bubble_formatter1);
            bubbleFormatter.getStrokePaint().setStrokeWidth(12);
            bubbleFormatter.getStrokePaint().setColor(Color.RED);
            bubbleFormatter.setPointLabelFormatter(new PointLabelFormatter(Color.RED));
            bubbleFormatter.getPointLabelFormatter().getTextPaint().setTextAlign(Paint.Align.CENTER);
            bubbleFormatter.getPointLabelFormatter().getTextPaint().setFakeBoldText(true);
            bubbleFormatter.getPointLabelFormatter().getTextPaint().setTextSize(14f);
            bubbleFormatter.getPointLabelFormatter().getTextPaint().setTextAlign(Paint.Align.RIGHT);
            floorPlot.addSeries(ani, bubbleFormatter);

            // The animation series is passed to a DispatchRunnable on its own named thread, so
            // that series is used by that thread as well as by the UI.
            new Thread(new DispatchRunnable(this, 25, ani), "GMRoomPosDlg").start();

            // draw measured position of the mic
            if (scaledRange[0].referencePosition != null) {
                MeasurementRoom.drawCross(floorPlot, scaledRange[0].referencePosition);
            }
        }


        // assign listeners for zoom, pan,
        ZoomClickListener listener = new ZoomClickListener(
                activity, floorPlot, spinner,
                ViewIds.imageButtonFragmentGMRoomDlg2_Left_xy,
                ViewIds.imageButtonFragmentGMRoomDlg2_Right_xy,
                ViewIds.imageButtonFragmentGMRoomDlg2_Up_xy,
                ViewIds.imageButtonFragmentGMRoomDlg2_Down_xy,
                ViewIds.imageButtonFragmentGMRoomDlg2_RotateR,
                ViewIds.imageButtonFragmentGMRoomDlg2_RotateL
        );

        // prepare the plot viewport (room size in m)
        floorPlot.setDomainBoundaries(0, scaledRange[0].maxX / 1000, BoundaryMode.FIXED);
        // Coordinates are divided by 1000 to give metres on the axes: a maxY of 4000 gives a range
        // of 0 to 4.
        floorPlot.setRangeBoundaries(0, scaledRange[0].maxY / 1000, BoundaryMode.FIXED);

        // arrow and rotate buttons move the selected item
        leftBtn.setOnClickListener(listener);
        // One listener serves all six buttons and tells them apart by the view ids given to its
        // constructor.
        rightBtn.setOnClickListener(listener);
        upBtn.setOnClickListener(listener);
        downBtn.setOnClickListener(listener);
        rotRGtn.setOnClickListener(listener);
        rotLGtn.setOnClickListener(listener);

        // prepare a dropdown for selecting the item which will be moved
        Vector series = buildSeriesList(activity, scaledRange);
        // The same list is later passed to drawHeightPlot, the skip listener and the DONE
        // listener, so all of them refer to the same coordinate objects as the spinner entries.
        populateMoveSpinner(activity, spinner, series, scaledRange[0]);


        // Two-mic mode draws a triangle from the front left speaker to the mic. A retry count of 1
        // uses front left, front right and the mic, and any other value draws no triangle.
        if (PluginDataManager.retryCount == 2) {
            MeasurementRoom.drawTriangle(floorPlot, scaledRange[0].getOrCreateSpeaker(Channel.FL, false), scaledRange[0].currentMicrophone(activity), null);
        }
        else if (PluginDataManager.retryCount == 1) {
            MeasurementRoom.drawTriangle(floorPlot, scaledRange[0].getOrCreateSpeaker(Channel.FL, false), scaledRange[0].getOrCreateSpeaker(Channel.FR, false), scaledRange[0].currentMicrophone(activity));
        }

        // draw the height plot
        drawHeightPlot(series);


        TextView warnTv = (TextView) rootV.findViewById(IdRes.textViewFragmentGMRoomDlg2_warn);

        // touch listener for moving the selected item on the floor plan
        PlotTouchListener touchListener = new PlotTouchListener(activity, spinner, floorPlot, pleaseMoveLayout);
        Check.prepare(spinner);
        // The touch listener gets the same spinner as the arrow-button listener, so both work from
        // the same selection.
        floorPlot.setOnTouchListener(touchListener);

        // set up height plot
        // hide the legend so we can use the paintable area in full
        heightPlot.getLegend().setHeight(0);
        heightPlot.getGraph().setMarginBottom(0);

        {
            heightPlot.removeXMarkers();

            // Each earlier measurement gets a light grey cross on the floor plan at its mic
            // position, labelled with the digits of its name.
            if (savedPositions != null && !savedPositions.isEmpty()) {
                for (Measurement s : (Vector<Measurement> ) savedPositions) {
                    String posText = s.getDirBaseName();

                    // keep only the digits of the name
                    String majID = "";
                    for (char c : posText.toCharArray()) {
                        // A base name such as Pos12b gives the label 12, and a name with no digits
                        // gives an empty label.
                        majID = ProtoUtil.builderOf(majID).append((c >= '0' && c <= '9') ? ((Object) (Character.valueOf(c))) : "").toString();
                    }

                    MarkerValue markerCoordinate = s.distanceInfo.currentMicrophone(getActivity());
                    final FixedSizeEditableXYSeries2 series1 = MeasurementRoom.makeCrossSeries(markerCoordinate, 0.15);
                    PointLabelFormatter plf = new PointLabelFormatter();
                    plf.getTextPaint().setTextSize(35);
                    plf.getTextPaint().setColor(Color.LTGRAY);
                    final LineAndPointFormatter lineAndPointFormatter =
                            new LineAndPointFormatter(Color.LTGRAY, null, null, plf);
                    lineAndPointFormatter.setPointLabeler(new IndexedPointLabeler(majID, 0));
                    lineAndPointFormatter.setLegendIconEnabled(false);

                    floorPlot.addSeries(series1, lineAndPointFormatter);


                }
            }
        }

        // A single redraw runs after all floor-plan series have been added.
        floorPlot.redraw();


        Button skipMoveAndLoadLast = (Button) rootV.findViewById(IdRes.buttonFragmentGMRoomDlg2LoadLast);
        // The load-last button is shown only when there are no saved positions and a non-empty
        // string is stored under last_speaker_mic_placement.
        skipMoveAndLoadLast.setVisibility(savedPositions.isEmpty() && !sharedPreferences.getString("last_speaker_mic_placement", "").isEmpty() ?
                View.VISIBLE :
                View.GONE);
        // The skip listener receives the same item list, spinner and arrow listener that the rest
        // of the dialog uses.
        skipMoveAndLoadLast.setOnClickListener(new SkipClickListener(this, series, spinner, listener, pleaseMoveLayout));

        doneButton.setOnClickListener(new MeasurementClickListener(this, scaledRange, activity, (Vector) series, 1));

        return rootV;

    }

    /**
     * Every movable item becomes two spinner entries: entry 2i is item i with 1 cm steps and entry
     * 2i+1 is item i with 10 cm steps. For example, a list Sp FL, Mic L, Sp FR gives six entries
     * in that order, each pair labelled 1 cm then 10 cm. Each PlacementOption keeps the series,
     * index and coordinate of its item together with the room. An empty list gives an empty
     * adapter.
     */
    public static void populateMoveSpinner(AppCompatActivity activity, Spinner spinner, Vector seriesList, MeasurementRoom measurement) {
        // two entries per item: 1 cm and 10 cm steps
        PlacementOption[] SPINNER_COORD_LABELS = new PlacementOption[seriesList.size() * 2];
        for (int i = 0; i < seriesList.size(); i++) {
            SpeakerMicEntry e = ((SpeakerMicEntry) seriesList.get(i));
            SPINNER_COORD_LABELS[2 * i] = new PlacementOption(e.label.concat(" 1 cm"), e.series, e.index, e.coordinate, measurement);
            SPINNER_COORD_LABELS[2 * i + 1] = new PlacementOption(e.label.concat(" 10 cm"), e.series, e.index, e.coordinate, measurement);
        }
        {
            ArrayList<PlacementOption> list = new ArrayList<PlacementOption>();
            for (int i = 0, e = (SPINNER_COORD_LABELS.length); i < e; i++) {
                list.add(SPINNER_COORD_LABELS[i]);
            }
            // Create an ArrayAdapter using the string array and a default spinner layout
            ArrayAdapter<PlacementOption> adpDirSpinner = new ArrayAdapter<>(activity,
                    LayoutResources.spinner_item_blue_text,
                    list
            );
            adpDirSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Apply the adapter to the spinner
            spinner.setAdapter(adpDirSpinner);

            spinner.setOnItemSelectedListener(new SelectionListener(7, spinner));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(getContext(), true, "GMARoomPosDlg2Fr", 1, ".onResume");

        // The flag is static, so after the first resume of any instance it stays true for the rest
        // of the process.
        if (!hasResumedBefore) {
            hasResumedBefore = true;
        }
    }

    /**
     * Lists the movable items as SpeakerMicEntry objects, with the mode decided by the toggle
     * button's text. With the one-mic label, the left mic is inserted at size/2 among the
     * speakers: four speakers give Sp, Sp, Mic L, Sp, Sp; three give Sp, Mic L, Sp, Sp; none give
     * only Mic L. Otherwise the order is Mic L, all speakers, Mic R, where Mic R comes from
     * range[1] and uses index 1 of micSeries. micCountButton has to be assigned before this is
     * called.
     */
    public final Vector buildSeriesList(AppCompatActivity activity, MeasurementRoom[] range) {
        Vector seriesList = new Vector();
        if (micCountButton.getText().equals(micOneLabel)) {
            for (int i = 0; i < range[0].speakers.size(); i++) {
                Speaker sp = (Speaker) range[0].speakers.get(i);
                seriesList.add(new SpeakerMicEntry(
                        speakerSeries,
                        i,
                        sp,
                        "Sp ".concat(sp.channel.id)
                ));
            }

            // add one mic, keep it in the middle
            seriesList.insertElementAt(
                    new SpeakerMicEntry(
                            micSeries,
                            0,
                            range[0].currentMicrophone(activity),
                            "Mic L"
                    ), seriesList.size() / 2);
        } else {
            // left mic first
            seriesList.add(
                    new SpeakerMicEntry(
                            micSeries,
                            0,
                            range[0].currentMicrophone(activity),
                            "Mic L"
                    ));

            for (int i = 0; i < range[0].speakers.size(); i++) {
                Speaker sp = (Speaker) range[0].speakers.get(i);
                seriesList.add(new SpeakerMicEntry(
                        speakerSeries,
                        i,
                        sp,
                        "Sp ".concat(sp.channel.id)
                ));
            }

            // also handle right mic
            seriesList.add(
                    new SpeakerMicEntry(
                            micSeries,
                            1,
                            range[1].currentMicrophone(activity),
                            "Mic R"
                    ));
        }

        return seriesList;
    }

    /**
     * Redraws the height plot from the movable-items list. Each item gets an evenly spaced x
     * position on a domain from 0 to 5, speakers and mics are drawn at those positions, and each
     * item gets a touch region that reaches halfway to its neighbours. Items whose class is
     * neither exactly Speaker nor exactly MarkerValue keep a slot and a region but are not drawn.
     */
    public final void drawHeightPlot(Vector series) {
        Vector<BubbleCoordinate> _series = new Vector();
        for (Object o : series) {
            _series.add(((SpeakerMicEntry) o).coordinate);
        }
        XYPlot plot = heightPlot;
        {
            Vector images = MeasurementRoom.houseCurves;
            // remove old contents
            plot.clear();
            // the stock XYGraphWidget scales both axes independently (xySameScale = false)

            int maxHoehe = 5;
            // The fixed domain of 0 to 5 matches the 5 used for the ordinate spacing and for the
            // end of the last touch region below.
            int maxNormierteHoeheM1 = 3;
            plot.setDomainBoundaries(0, maxHoehe, BoundaryMode.FIXED);
            plot.setRangeBoundaries(0, maxNormierteHoeheM1, BoundaryMode.FIXED);

            // step size
            plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 5F);
            plot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);

            // spread the items evenly over the domain
            float[] ordinates = new float[_series.size()];
            // Four items give a step of 5/8 = 0.625 and ordinates 0.625, 1.875, 3.125 and 4.375,
            // each centred in a slot 1.25 wide. An empty list gives an infinite step but no
            // ordinates, so nothing is drawn.
            final float domainStep = (float) (5F / ((float) (ordinates.length) * 2));
            for (int i = 0; i < _series.size(); i++) {
                ordinates[i] = domainStep + ((float) i) * 2 * domainStep;
            }
            for (int i = 0; i < _series.size(); i++) {
                BubbleCoordinate s = _series.get(i);
                // The classes are compared exactly, so a subclass of Speaker or MarkerValue
                // matches neither branch.
                if( s.getClass().equals(Speaker.class) ) {
                    Speaker sp1 = (Speaker) s;
                    float entry = ordinates[i];

                    // draw speaker into height plot
                    MeasurementRoom.drawSpeaker(plot, sp1, entry);

                } else if( s.getClass().equals(MarkerValue.class) ) {
                    MarkerValue mv1 = (MarkerValue) s;
                    float entry = ordinates[i];

                    // draw mic into height plot
                    MeasurementRoom.drawMicrophone(plot, mv1, entry);
                }
            }

            // turn off grid lines
            plot.getGraph().getDomainGridLinePaint().setColor(Color.TRANSPARENT);

            plot.getGraph().getRangeGridLinePaint().setColor(Color.TRANSPARENT);

            // draw label
            {
                String text = AudioUtil2.pickLocalized(
                        "speaker + mic. height[m]",
                        "Höhe[m] von Lautsp.+Mic.");
                double height = 2.5;
                String seriesTag = "TEXT_H1";
                MeasurementRoom.drawLabel(plot, text, height, seriesTag);
            }

            // reference height
            {
                String text = AudioUtil2.pickLocalized(
                        "reference: mid range chassis",
                        "Referenz: Mitteltöner.");
                double height = 2.3;
                String seriesTag = "TEXT_H2";
                MeasurementRoom.drawLabel(plot, text, height, seriesTag);
            }

            // touch boxes, each reaching halfway to its neighbours
            PlotPanZoomListener touchListener = new PlotPanZoomListener();
            touchListener.state = 0;
            touchListener.plot = plot;
            touchListener.regions = new PointDragHandle[Math.min(_series.size(), ordinates.length)];
            for (int i = 0; i < _series.size() && i < ordinates.length; i++) {
                // With ordinates 0.625 and 1.875, the first region runs from 0 to 1.25 and the
                // next starts at 1.25. The last region always ends at 5, and a single item covers
                // 0 to 5.
                float from = i == 0 ? 0.0F : (ordinates[i - 1] + ordinates[i]) / 2.0F;
                float to = i == ordinates.length - 1 ? 5.0F : (ordinates[i + 1] + ordinates[i]) / 2.0F;
                touchListener.regions[i] = new PointDragHandle(touchListener, _series.get(i), from, to, ordinates[i]);
            }
            plot.setOnTouchListener(touchListener);
        }

        heightPlot.redraw();
    }

}

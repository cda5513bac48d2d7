/*
 * Shows a dialog that maps the sound pressure level at each microphone position in a room at one
 * chosen frequency, drawn either as bubbles coloured by level band or as a heat map. onCreateView
 * reads the checked measurements, works out the room extents, the shared frequency range and the
 * level statistics, and wires up the spinners, seek bars and buttons. onResume loads the stored
 * settings, picks the room modes and the band thresholds, and then calls updatePlot. updatePlot
 * sizes the axes and then dispatches on viewModeIndex. The static settings, viewModeIndex and
 * graphicsTag are shared by every instance, and show adds a new fragment only while graphicsTag is
 * null.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import com.calvirio.ra_meter.R;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.androidplot.ui.SeriesBundle;
import com.androidplot.ui.SizeMetric;
import com.androidplot.ui.SizeMode;
import com.androidplot.util.PixelUtils;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.BubbleFormatter;
import com.androidplot.xy.BubbleRenderer;
import com.androidplot.xy.BubbleSeries2;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYRegionFormatter;
import com.androidplot.xy.XYSeries;
import com.androidplot.xy.XYSeriesFormatter;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ResponseActivity;
import unnamed.Measurement;
import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;

public class PressureMapFragment extends DialogFragment {

	/**
	 * Static and shared: show adds a fragment only while this is null and returns it, and
	 * buildHtmlTable writes the settings rows only when it is non-empty.
	 */
	public static String graphicsTag;
	public static SpannableString brandLabel;
	public static final StringSetting colorSchemeSetting = new StringSetting("z1PlotColorScm", "Color scheme", "Farbschema", "Rainbow");
	public static final StringSetting viewModeSetting = new StringSetting("z1PlotViewMode", "View mode", "Anzeigemodus", "Bubble");
	public static final IntSetting dbPerColorSetting = new IntSetting(1, 20, 10, "z1PlotDBPerColor", "color change after [dB]",
			"Farbwechsel nach [dB]");
	/**
	 * Starts at -1 and is set to 0 by loadSettings. updatePlot draws bubbles for 0 and a heat map
	 * for 1; any other value only clears and redraws the plot.
	 */
	public static int viewModeIndex = -1;
	public static int unusedCounter = 0;

	/**
	 * Mirrors onResume: marks the state as changed and unbinds the activity that onResume bound to
	 * the session.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		stateChanged = true;
		ApplicationHifiApps.apsManager.session.unbindActivity(activity);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		stateChanged = true;
		FileUtils.logSetting(getContext(), true, "RA.Z1Frag", 1, "onResume");
		ResponseActivity act = (ResponseActivity)getActivity();
		// The order matters: loadSettings sets viewModeIndex, setupRoomModes fills roomModes, and
		// updateDbLabel fills levels, and updatePlot reads all three. Any exception skips the
		// remaining steps, including bindActivity, and is only logged.
		try {
			loadSettings();
			PlotUtil.configurePlot(plot);
			setupRoomModes();
			updateDbLabel();
			updatePlot();
			// Feeds 100.0 through the frequency controller's listener as though allFreqSeekBar had
			// moved, passing false as the last argument.
			frequencyController.listener.onValueChanged(allFreqSeekBar, 100.0, false);
			// PlotRunnable runs on the main thread 100 ms after the resume has finished.
			new Handler(Looper.getMainLooper()).postDelayed(new PlotRunnable(this, 0), 100L);
			ApplicationHifiApps.apsManager.session.bindActivity(act);
		} catch (Exception e) {
			FileUtils.logError(act, "RAF", "86375 ", e);
		}
	}
	
	/**
	 * Writes the two string settings under the same keys that loadSettings reads. When saveDef is
	 * set, the default strings are written instead of the current values.
	 */
	public static void saveSettings(Hashtable prefValues, boolean saveDef) {
		prefValues.put("z1PlotViewMode", saveDef ? "Bubble" : viewModeSetting.value);
		prefValues.put("z1PlotColorScm", saveDef ? "Rainbow" : colorSchemeSetting.value);
	}
	
	/**
	 * Does nothing while the cached values are absent. A missing key falls back to the setting's
	 * default, and the spinners are then selected by their display text.
	 */
	public final void loadSettings() {
		if (ApplicationHifiApps.apsManager.cachedValues != null) {
			String storedViewMode = (String) ApplicationHifiApps.apsManager.cachedValues.get("z1PlotViewMode");
			viewModeSetting.value = (storedViewMode != null) ? storedViewMode : viewModeSetting.defaultValue;
			// Bubble mode is forced here whatever view mode was stored.
			viewModeIndex = 0;
			GuiUtil.selectSpinnerByText(viewModeSpinner, viewModeSetting.value);
			String storedColorScheme = (String) ApplicationHifiApps.apsManager.cachedValues.get("z1PlotColorScm");
			colorSchemeSetting.value = (storedColorScheme != null) ? storedColorScheme : colorSchemeSetting.defaultValue;
			GuiUtil.selectSpinnerByText(colorSchemeSpinner, colorSchemeSetting.value);
		}
	}
	
	/**
	 * Rebuilt on every plotHeatMap call, which also sets its waveLen_m.
	 */
	public BubbleSeries2 heatMapSeries;


	public final void updatePlot() {
		// Synchronised on the fragment, so two rebuilds of the plot's series can't interleave.
		synchronized (this) {
			// When the room-modes seek bar is showing, its progress indexes roomModes. Otherwise
			// the all-frequency controller's value is used.
			double freqpnt = (roomModesSeekBar.getVisibility() == View.VISIBLE) ? roomModes.get(roomModesSeekBar.getProgress()).frequency : frequencyController.value;
			// Erstellen Sie ein DecimalFormat-Objekt, das das gewünschte Format beschreibt
			DecimalFormat df = new DecimalFormat("#0.#"); // Nur eine Nachkommastelle
			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(df);
			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(df);
			plot.setRangeLabel(AudioUtil2.pickLocalized("Dimensions [m]", "Abmessungen [m]"));
			plot.setDomainLabel(brandLabel.toString());
			plot.setUserDomainOrigin((Number)0);
			plot.setUserRangeOrigin((Number)0);
			// Positions are in millimetres and the axes in metres. A far edge within 200 mm of the
			// next metre gets 1.5 m of margin instead of 1 m, and a near edge within 200 mm above
			// a whole metre gets 0.5 m below it. Example: maxX 4850 and minX 150 give xmax 4 + 1.5
			// = 5.5 and xmin 0 − 0.5 = −0.5.
			boolean oddX = (maxX % 1000) > 800;
			boolean oddEX = (minX % 1000) < 200;
			boolean oddY = (maxY % 1000) > 800;
			boolean oddEY = (minY % 1000) < 200;
			float xmax = (maxX / 1000) + (oddX ? 1.5f : 1f);
			float xmin = (minX / 1000) - (oddEX ? 0.5f : 0f);
			float ymax = (maxY / 1000) + (oddY ? 1.5f : 1f);
			float ymin = (minY / 1000) - (oddEY ? 0.5f : 0f);
			plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
			plot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1);
			plot.setDomainBoundaries(xmin, xmax, BoundaryMode.FIXED);
			plot.setRangeBoundaries(ymin, ymax, BoundaryMode.FIXED);
			// Outer limits are set to the same fixed box as the boundaries.
			plot.getOuterLimits().set(xmin, xmax, ymin, ymax);
			DecimalFormat dfBubbles = new DecimalFormat("#0.1");
			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(dfBubbles);
			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(dfBubbles);
			// Earlier series are removed so each rebuild starts from an empty plot.
			plot.clear();
			if (viewModeIndex == 0) {
				// An extra series built from these fixed values, with its legend icon off, is
				// added before the level series.
				Number[] bcoordinates = { -1.0, -1.0, 0.1f, -1.0, -1.0, 10f };
				BubbleSeries2 minimalBobleMinMaxSeries = new BubbleSeries2("", "MIN_MAX", bcoordinates);
				BubbleFormatter gsf = new BubbleFormatter();
				gsf.setLegendIconEnabled(false);
				plot.addSeries(minimalBobleMinMaxSeries, gsf);
				// populateSeries must run before plotBubbles. plotBubbles edits the points of
				// levelSeries by position index, so both rely on selectMeasurements returning one
				// entry per position in the same key order.
				populateSeries();
				plotBubbles(freqpnt);
			} else if (viewModeIndex == 1) {
				plotHeatMap(freqpnt);
			}
			plot.redraw();
		}
	}

	/**
	 * For each position it reads the one-third-octave level at freqpnt and puts that position's
	 * point in exactly one of the five level series. The points in the other four series are moved
	 * to x = −1.
	 */
	public final void plotBubbles(double freqpnt) {
		try {
			int nl = levels.length;
			Vector<Measurement> msub = selectMeasurements(freqpnt);
			for (int idx = 0; idx < msub.size(); idx++) {
				Measurement m = msub.get(idx);
				double spl1M = m.getFrValue(m.findFrIndex(activity, freqpnt, Measurement.FRSMOO.OCT_3), Measurement.FRSMOO.OCT_3);
				// find a slot 0..4 according to level and levels
				int r = 0;
				while ((r < nl) && (spl1M > levels[r])) r ++;
				// modify ONE point in 5 different x/y/z/txt arrays, activating one and ignoring others.
				for (int i = 0; i < 5; i++) {
					BubbleSeries2.XYZT xyzt = ((BubbleSeries2.XYZT)levelSeries[i].getVals().get(idx));
					// The x coordinate comes from the position selected in the room info if there
					// is one, otherwise from the current microphone. y is kept as populateSeries
					// set it, and the label text is written on all five copies of the point.
					xyzt.x = (i == r) ? (m.distanceInfo.selectedPosition != null) ? m.distanceInfo.selectedPosition.getX() : m.distanceInfo.currentMicrophone(activity).getX() : -1;
					xyzt.txt = String.format(Locale.ENGLISH, "%.0f", spl1M);
				}
			}
			plot.setTitle(buildTitle(freqpnt));
		} catch (Exception e) {
			FileUtils.logError(activity, "RAF", "38042 ", e);
		}
	}

	/**
	 * Builds one heat-map point per position, with x and y from the current microphone, z the
	 * one-third-octave level, and the rounded level as the label.
	 */
	public final void plotHeatMap(double freqpnt) {
		try {
			ArrayList<Number> ax = new ArrayList<>();
			ArrayList<Number> az = new ArrayList<>();
			ArrayList<Number> ay = new ArrayList<>();
			ArrayList<String> as = new ArrayList<>();

			Vector<Measurement> msub = selectMeasurements(freqpnt);
			for (Measurement m : msub) {
				double spl1M = m.getFrValue(m.findFrIndex(activity, freqpnt, Measurement.FRSMOO.OCT_3), Measurement.FRSMOO.OCT_3);
				BubbleCoordinate pos = m.distanceInfo.currentMicrophone(activity);
				ax.add(pos.getX());
				ay.add(pos.getY());
				az.add(spl1M);
				as.add(String.format(Locale.ENGLISH, "%.0f", spl1M));
			}
			heatMapSeries = new BubbleSeries2(ax, ay, az, as, "", "SERIES_HEATMAP");

			HeatMapFormatter heatMapFormatter = new HeatMapFormatter();
			// The colour scheme is looked up from the label of the selected spinner item, so the
			// labels must match COLOR_SCHEME labels, as they do when onCreateView fills the list.
			heatMapFormatter.colorScheme = HeatMapFormatter.COLOR_SCHEME.fromLabel(((LabeledItem) colorSchemeSpinner.getSelectedItem()).label);
			heatMapFormatter.setPointLabelFormatter(new PointLabelFormatter(Color.BLACK));
			heatMapFormatter.getPointLabelFormatter().getTextPaint().setTextAlign(Paint.Align.CENTER);
			heatMapFormatter.getPointLabelFormatter().getTextPaint().setFakeBoldText(true);
			heatMapFormatter.setLegendIconEnabled(true);

			// Clears the plot again, which drops the series added in updatePlot but keeps the axis
			// settings made there.
			plot.clear();
			plot.addSeries(heatMapSeries, heatMapFormatter);
			plot.getLegend().setDrawIconBorderEnabled(false);
			plot.getLegend().getSize().setWidth(new SizeMetric(1, SizeMode.RELATIVE));
			plot.getLegend().setIconSize(plot.getLegend().getSize());
			plot.setDomainLabel("SPL in dB");
			heatMapSeries.getVals();
			// 334 divided by the frequency. Example: at 100 Hz this gives 3.34. A frequency of 0
			// divides by 1 instead, so no division by zero occurs.
			heatMapSeries.waveLen_m = 334.0 / ((freqpnt == 0.0) ? 1 : freqpnt);
			plot.setTitle(buildTitle(freqpnt));
		} catch (Exception l) {
			FileUtils.logError(activity, "RAF", "38041 ", l);
		}
	}

	/**
	 * The selected items' ranks carry the start and step in dB. Example: start 60 and step 5 give
	 * levels {60, 65, 70, 75} and the label "to 80 dB", the top of the fifth band.
	 */
	public final void updateDbLabel () {
		LabeledItem ditem = ((LabeledItem)rangeStartSpinner.getSelectedItem());
		int d = ditem.rank;
		LabeledItem titem = ((LabeledItem)rangeStepsSpinner.getSelectedItem());
		int t = titem.rank;
		for (int i = 0; i < levels.length; i++) levels[i] = d + t * i;
		dbRangeLabel.setText(String.format(Locale.ENGLISH, "to %d dB", d  +  4 * t));
	}
	
	public final void setupRoomModes() {
		try {
			// The seek bar shows at most the first five room modes. Its progress is an index into
			// roomModes that updatePlot reads.
			roomModes = MeasurementSeries.selectRoomModes(activity, measurements, 30, 180, 5);
			int ntot = roomModes.size();
			int nshow = Math.min(5, ntot);
			roomModesSeekBar.setMax(nshow - 1);
			roomModesSeekBar.incrementProgressBy(1);
			roomModesSeekBar.setProgress(1);
			roomModesSeekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler2(6, this));
		} catch (Exception l) {
			FileUtils.logError(activity, "RAF", "36345 ", l);
		}
	}


	/**
	 * Resolved in onCreateView: a value that is already set is kept, otherwise the host activity
	 * is used.
	 */
	public transient ResponseActivity activity;
	public Spinner viewModeSpinner;
	public TextView frequencyLabel;
	public SeekBar allFreqSeekBar;
	public Button modeButton;
	public SeekBar roomModesSeekBar;
	public Spinner colorSchemeSpinner;
	public Spinner rangeStartSpinner;
	public Spinner rangeStepsSpinner;
	public TextView dbRangeLabel;
	public AdjustState frequencyController;
	public XYPlot plot;
	public CloseListener closeListener;
	/**
	 * Backing lists for the spinners. Each item's rank holds the value the code reads back, such
	 * as the view-mode index, the dB start or step, or the scheme index.
	 */
	public final ArrayList<LabeledItem> viewModeOptions = new ArrayList<>();
	public final ArrayList<LabeledItem> colorSchemeOptions = new ArrayList<>();
	public final ArrayList<LabeledItem> dbOptions = new ArrayList<>();
	public final ArrayList<LabeledItem> stepOptions = new ArrayList<>();
	/**
	 * Four ascending thresholds that split levels into the five bands of levelSeries and
	 * bubbleColors. updateDbLabel refills them.
	 */
	public final double[] levels = new double[4];
	/**
	 * One colour per band, from lowest to highest. Point labels on these colours are white when
	 * the colour's luminance is below 0.5, otherwise black.
	 */
	public final int[] bubbleColors = new int[] {Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED, Color.MAGENTA};
	public final BubbleSeries2[] levelSeries = new BubbleSeries2[5];
	public final FrequencyGeneratorSettings helper = new FrequencyGeneratorSettings();
	public Vector<Measurement> measurements;
	public boolean created;
	public boolean stateChanged;
	public boolean paused;
	/**
	 * Measurements grouped by position. The map keeps insertion order, so every loop over its keys
	 * visits the positions in the same order.
	 */
	public LinkedHashMap<String, Vector<Measurement>> measurementsByPosition;
	public Vector<RoomModePoint> roomModes;
	public double minFrequency;
	public double maxFrequency;
	public double maxSpl;
	public double minSpl;
	/**
	 * Mean and standard deviation of each measurement's one-third-octave levels within the shared
	 * frequency range, indexed like measurements.
	 */
	public double[] averageSpl;
	public double[] splDeviation;
	public double maxSplNear100Hz;
	public double minSplNear100Hz;
	/**
	 * Extents of all speaker and microphone positions, excluding the marker coordinates. They
	 * start from sentinel values, so any real position replaces them.
	 */
	public int maxY;
	public int maxX;
	public int minY;
	public int minX;


	/**
	 * Builds from the static settings alone, so it can be called without an instance.
	 */
	public static StringBuilder buildHtmlTable() {
		StringBuilder html = new StringBuilder("<table class=\"table\"><thead>\n");
		html.append("<tr><th colspan=2>Sound pressure map</th></tr>\n</thead><tbody>\n");
		if ((null == graphicsTag) || graphicsTag.isEmpty()) {
			html.append("<tr><td colspan=2>").append(AudioUtil2.pickLocalized("No graphics", "Keine Graphik")).append("</td></tr>\n");
		} else {
			html.append("<tr><td>" + viewModeSetting.getLabel() + "</td><td>" + viewModeSetting.value + "</td></tr>\n");
			html.append("<tr><td>" + colorSchemeSetting.getLabel() + "</td><td>" + colorSchemeSetting.value + "</td></tr>\n");
		}
		html.append("</tbody>\n</table>\n");
		return html;
	}
	

	/**
	 * Adds a new fragment over the activity's content view only when graphicsTag is null. It
	 * returns graphicsTag either way.
	 */
	public static String show(ResponseActivity activity, CloseListener closeListener) {
		if (null == graphicsTag) {
			FragmentManager fragmentManager = activity.getSupportFragmentManager();
			PressureMapFragment frg = new PressureMapFragment();
			frg.closeListener = closeListener;
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			// transition 4097 (fragment open), operation 1 (add)
			transaction.setTransition(4097);
			transaction.add(android.R.id.content, frg, null);
			transaction.commit();
		}
		return graphicsTag;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStat) {
		View alayout = inflater.inflate(R.layout.fragment_response_z1, container, false);
		// An activity set before the view is created takes priority over the host activity.
		activity = (ResponseActivity)((activity != null) ? activity : getActivity());
		created = true;
		measurements = activity.getCheckedMeasurements("Z1.onCreateView");
		// With no checked measurements, a toast is shown and the fragment dismissed. The bare
		// layout is returned before any view field is assigned.
		if (measurements.isEmpty()) {
			GuiUtil.showToastLong(activity, activity.getString(R.string.please_select_at_least_1_m));
			dismiss();
			return alayout;
		}
		brandLabel = new SpannableString("soundmap.example");

		int nAlloc = measurements.size();
		averageSpl = new double[nAlloc];
		splDeviation = new double[nAlloc];
		maxY = Integer.MIN_VALUE + 1;
		maxX = Integer.MIN_VALUE + 1;
		maxSpl = Integer.MIN_VALUE + 1;
		maxSplNear100Hz = Integer.MIN_VALUE + 1;
		minY = Integer.MAX_VALUE;
		minX = Integer.MAX_VALUE;
		minSpl = Integer.MAX_VALUE;
		minSplNear100Hz = Integer.MAX_VALUE;
		// The shared range is the highest low limit and the lowest high limit across all
		// measurements, capped at 2000 Hz. Example: 20–20000 Hz and 30–15000 Hz give 30–2000 Hz.
		minFrequency = 0;
		maxFrequency = 2000;
		for (int ms = 0; ms < measurements.size(); ms++) {
			Measurement m = measurements.get(ms);
			minFrequency = Math.max(minFrequency, m.freqLow);
			maxFrequency = Math.min(maxFrequency, m.freqHigh);
		}
		for (int ms = 0; ms < measurements.size(); ms++) {
			Measurement m = measurements.get(ms);
			MeasurementRoom distanceInfo = m.distanceInfo;
			Vector<BubbleCoordinate> pos = new Vector<>();
			// Both front speakers and the current microphone count toward the extents, so the axis
			// box also covers the speakers.
			pos.add(distanceInfo.getOrCreateSpeaker(Channel.FL, false));
			pos.add(distanceInfo.getOrCreateSpeaker(Channel.FR, false));
			pos.add(distanceInfo.currentMicrophone(activity));
			for (BubbleCoordinate p : pos) {
				// ignore the marker values -24680 and 36900
				if ((p.y != -24680) && (p.x != -24680) && (p.y != 36900) && (p.x != 36900)) {
					maxX = Math.max(maxX, p.x);
					minX = Math.min(minX, p.x);
					maxY = Math.max(maxY, p.y);
					minY = Math.min(minY, p.y);
				}
			}
			double avgSum = 0;
			int cnt = 0;
			Measurement.FRSMOO smoothMode = Measurement.FRSMOO.OCT_3;
			int nPlot = m.getFrLength(activity, smoothMode);
			for (int i = 0; i < nPlot; i++) {
				double x = m.getFrFreq(i, smoothMode);
				if ((x >= minFrequency) && (x <= maxFrequency)) {
					double y = m.getFrValue(i, smoothMode);
					avgSum += y;
					maxSpl = Math.max(maxSpl, y);
					minSpl = Math.min(minSpl, y);
					// "Near 100 Hz" means strictly between 70 and 130 Hz. These bounds decide the
					// default dB start and step below.
					if (Math.abs(x - 100) < 30) {
						maxSplNear100Hz = Math.max(maxSplNear100Hz, y);
						minSplNear100Hz = Math.min(minSplNear100Hz, y);
					}
					cnt++;
				}
			}
			averageSpl[ms] = avgSum / cnt;
			double sumSq = 0;
			for (int i =  0; i < nPlot; i++) {
				double x = m.getFrFreq(i, smoothMode);
				if ((x >= minFrequency) && (x <= maxFrequency)) {
					double y = m.getFrValue(i, smoothMode) - averageSpl[ms];
					sumSq += y * y;
				}
			}
			// The squared deviations are divided by the same count as the mean, so this is the
			// population form of the standard deviation.
			splDeviation[ms] = Math.sqrt(sumSq / cnt);
		}
		viewModeOptions.clear();
		viewModeOptions.add(new LabeledItem("Bubble", 0));
		viewModeOptions.add(new LabeledItem("Heatmap", 1));
		alayout.findViewById(R.id.constraintLayoutZ1).setOnClickListener(new ClickListenerNoOp(0));
		viewModeSpinner = (Spinner)alayout.findViewById(R.id.spinnerZ1viewmode);
		ArrayAdapter<LabeledItem> spinModeArrayAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, viewModeOptions);
		spinModeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		viewModeSpinner.setAdapter(spinModeArrayAdapter);
		viewModeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
		alayout.findViewById(R.id.buttonZ1OverlayTrans).setOnClickListener(new TransOrCloseListener(this, alayout, 0));
		alayout.findViewById(R.id.buttonZ1OverlayClose).setOnClickListener(new TransOrCloseListener(this, alayout, 1));
		frequencyLabel = alayout.findViewById(R.id.textViewZ1fHz);
		roomModesSeekBar = (SeekBar) alayout.findViewById(R.id.seekBarZ1_RoomModes);
		roomModesSeekBar.setVisibility(View.GONE);
		allFreqSeekBar = (SeekBar) alayout.findViewById(R.id.seekBarZ1_AllFreq);
		frequencyController = new AdjustState(activity, alayout, R.id.seekBarZ1_AllFreq, minFrequency, 500.0, 100.0, -1e10, R.id.textViewZ1fHz, 0, 1000, "FORMAT_20_20k Hz", 0, new DelegatingListener(19, this));
		modeButton = (Button)alayout.findViewById(R.id.buttonZ1OverlaySeekbarZ1Mode);
		// The button starts on "All freq.", which matches the room-modes seek bar being hidden.
		String[] modes = new String[] { AudioUtil2.pickLocalized("All freq.", "Alle Freq."), AudioUtil2.pickLocalized("Room modes", "Raummoden") };
		modeButton.setText(modes[0]);
		modeButton.setOnClickListener(new ModeButtonListener(this, modes, 0));
		alayout.findViewById(R.id.buttonZ1OverlaySeekbarZ1Help).setOnClickListener(new ModeButtonListener(this, modes, 1));
		Button stopButton = (Button)(alayout.findViewById(R.id.buttonZ1OverlaySeekbarZ1PlayStop));
		stopButton.setOnClickListener(new ClickActionHandler(this, 15, stopButton));
		((TextView)alayout.findViewById(R.id.textViewZ1OverlayLayout)).setText(AudioUtil2.pickLocalized("COLORS for Data ", "FARBEN für Daten ") + String.format(Locale.ENGLISH, "%.0f ... %.0f dB", minSpl, maxSpl));
		dbOptions.clear();
		// Options run from the floor of minSpl plus 1, in steps of one twentieth of the level span
		// (at least 1 dB), up to max(minSpl + 2, maxSpl − 15). Example: minSpl 50.4 and maxSpl
		// 90.2 give 51 to 75 in 1 dB steps.
		int bestSpinner = (int)Math.min(minSpl, maxSpl) + 1;
		int dbstep = (int)Math.max(1, (maxSpl - minSpl) / 20);
		for (int i = bestSpinner; i < Math.max(Math.min(minSpl, maxSpl) + 2, maxSpl - 15); i += dbstep) {
			dbOptions.add(new LabeledItem(i + " dB", i));
			// The last option within one step of minSplNear100Hz becomes the default. Example:
			// with 62.3 both 62 and 63 qualify, and 63 is kept because it comes later.
			if (Math.abs(i - minSplNear100Hz) < dbstep) bestSpinner = i;
		}
		spinModeArrayAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, dbOptions);
		spinModeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rangeStartSpinner = (Spinner)alayout.findViewById(R.id.spinnerZ1OverlayColorRangeStart);
		rangeStartSpinner.setAdapter(spinModeArrayAdapter);
		spinModeArrayAdapter.setNotifyOnChange(true);
		GuiUtil.selectSpinnerById(rangeStartSpinner, bestSpinner);
		rangeStartSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
		stepOptions.clear();
		for (int t = 1; t < 16; t++) stepOptions.add(new LabeledItem(" in " + t + " dB steps", t));
		rangeStepsSpinner = (Spinner)alayout.findViewById(R.id.spinnerZ1OverlayColorRangeSteps);
		spinModeArrayAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, stepOptions);
		spinModeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		rangeStepsSpinner.setAdapter(spinModeArrayAdapter);
		// Index 9 is the 10 dB step and index 4 the 5 dB step. The wider step is chosen when the
		// levels near 100 Hz spread by more than 30 dB.
		rangeStepsSpinner.setSelection((maxSplNear100Hz - minSplNear100Hz > 30) ? 9 : 4);
		rangeStepsSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));
		dbRangeLabel = (TextView)alayout.findViewById(R.id.textViewZ1OverlayToDB);
		colorSchemeOptions.clear();
		// Each scheme's label is the display text, which plotHeatMap maps back to the scheme.
		for (HeatMapFormatter.COLOR_SCHEME scm : HeatMapFormatter.COLOR_SCHEME.values()) colorSchemeOptions.add(new LabeledItem(scm.label, scm.index));
		colorSchemeSpinner = (Spinner) alayout.findViewById(R.id.spinnerZ1OverlayColorScm);
		ArrayAdapter<LabeledItem> spinColorSchemeArrayAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, colorSchemeOptions);
		spinColorSchemeArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		colorSchemeSpinner.setAdapter(spinColorSchemeArrayAdapter);
		colorSchemeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 3));
		alayout.findViewById(R.id.buttonZ1OverlayDomainLabel).setOnClickListener(new FragmentButtonListener(this, 0));
		plot = (XYPlot) alayout.findViewById(R.id.XYPlotZ1);
		PlotUtil.setupExplainButton((Button)alayout.findViewById(R.id.buttonZ1OverlayExplain), activity, "ROOM");
		alayout.findViewById(R.id.buttonZ1Set).setOnClickListener(new SetClickListener(alayout, 2));
		measurementsByPosition = MeasurementRoom.groupByKey(activity, measurements, 4);
		Spinner posspinner = (Spinner)alayout.findViewById(R.id.spinnerZ1Measurement);
		ValueHolder measNamesAllPositions = new ValueHolder(this, measurements);
		ArrayAdapter<LabeledItem> spinMeasuremensPositionsArrayAdapter = new ArrayAdapter<>(activity, R.layout.spinner_item_blue_text, (ArrayList<LabeledItem>) measNamesAllPositions.secondary);
		spinMeasuremensPositionsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The position spinner is hidden when its list has one entry or none.
		posspinner.setVisibility((((ArrayList<LabeledItem>) measNamesAllPositions.secondary).size() <= 1) ? View.GONE : View.VISIBLE);
		// With fewer than five measurements, a hint explains what the map can show.
		if (measurements.size() < 5) {
			String header = AudioUtil2.pickLocalized("Hint: Very limited measurement data", "Hinweis: Sehr wenig Mess-Daten");
			String info = AudioUtil2.pickLocalized("This parameterized sound pressure map shows loudness differences at different measurement locations. With enough measurements, it gives an overview of the sound distribution in the room.\n\n - Places with uniform sound pressure are suitable as listening places.\n - Places with high sound pressure at room modes are suitable for absorbers.",
					"Diese parametrisierte Schalldruckkarte zeigt Lautstärkeunterschiede an verschiedenen Messplätzen. Bei genug Messungen gibt sie einen Überblick über die Schallverteilung im Raum.\n\n - Orte mit gleichmäßigem Schalldruck eignen sich als Hörplätze.\n - Orte mit hohem Schalldruck bei den Raummoden eignen sich für Absorber."
					);
			GuiUtil.showMessageBoxOnUiThread(activity, header, info);
		}
		posspinner.setAdapter(spinMeasuremensPositionsArrayAdapter);
		posspinner.setOnItemSelectedListener(new ItemSelectedListener2(this, measNamesAllPositions, 3));
		alayout.findViewById(R.id.buttonDoneZ1).setOnClickListener(new FragmentButtonListener(this, 1));
		alayout.findViewById(R.id.buttonZ1OverlayResetToDefault).setOnClickListener(new FragmentButtonListener(this, 2));

		return alayout;
	} // onCreateView


	/**
	 * Builds five bubble series, one per level band. Each holds a point for every position, taken
	 * from the first measurement of each group, with a fixed size of 15 dp in pixels. It then adds
	 * one bubble for each distinct speaker position.
	 */
	public final void populateSeries() {
		BubbleSeries2 series;
		for (int i = 0; i < 5; i++) {
			ArrayList<Number> allX = new ArrayList<>();
			ArrayList<Number> allY = new ArrayList<>();
			ArrayList<Number> z = new ArrayList<>();

			Vector<Measurement> msub = selectMeasurements(0);
			for (Measurement m : msub) {
				allX.add(m.distanceInfo.currentMicrophone(activity).getX());
				allY.add(m.distanceInfo.currentMicrophone(activity).getY());
				z.add((double) PixelUtils.dpToPix(15));
			}

			// Series 0 is labelled below the first threshold and series i from threshold i − 1
			// upward. Example: {60, 65, 70, 75} gives "< 60", "60+", "65+", "70+", "75+".
			String levelTxt = (i == 0) ?
					String.format(Locale.ENGLISH, "< %.0f", levels[0]) :
					String.format(Locale.ENGLISH, "%.0f+", levels[i - 1]);
			series = new BubbleSeries2(allX, allY, z, levelTxt, "SERIES_NR_" + i);
			levelSeries[i] = series;

			XYSeriesFormatter<XYRegionFormatter> formatter = new BubbleFormatter(bubbleColors[i], Color.BLACK);
			formatter.setPointLabelFormatter(new PointLabelFormatter(
					(ColorUtil.luminance(bubbleColors[i]) < 0.5) ? Color.WHITE : Color.BLACK));
			formatter.getPointLabelFormatter().getTextPaint().setTextAlign(Paint.Align.CENTER);
			formatter.getPointLabelFormatter().getTextPaint().setFakeBoldText(true);
			plot.addSeries(levelSeries[i], formatter);
		}
		String cross = "";
		for (String key : measurementsByPosition.keySet()) {
			Vector<Measurement> micmeas = measurementsByPosition.get(key);
			for (Measurement m : micmeas) {
				MeasurementRoom distInfo = m.distanceInfo; 
				Vector<BubbleCoordinate> speakers = new Vector<>();
				speakers.add(distInfo.getOrCreateSpeaker(m.channel, false));
				for (BubbleCoordinate spk: speakers) {
					// The cross string records each "x…y…|" already drawn, so a speaker shared by
					// several measurements is added only once.
					if ((spk != null) && (cross.indexOf("x" + spk.x + "y" + spk.y + "|") < 0)) {
						cross += "x" + spk.x + "y" + spk.y + "|";
						spk.getClass().getSimpleName().indexOf("SpeakerParams");
						spk.getClass().getSimpleName().indexOf("SpeakerParams");
						// The speaker series is created the first time it is needed and looked up
						// by its tag afterwards. Because updatePlot clears the plot first, it is
						// rebuilt on each update.
						SeriesBundle<XYSeries, XYSeriesFormatter> speakerBundle = XYPlotUtils.getSeries(plot, "SERIESTAG_POS_SPEAKER");
						BubbleSeries2 mySpeakers = (speakerBundle == null) ?
							MeasurementRoom.createBubbleSeries(plot, "", 0, BubbleRenderer.BubbleScaleMode.LINEAR, "SERIESTAG_POS_SPEAKER") :
							(BubbleSeries2) speakerBundle.getSeries();
						
						MeasurementRoom.addBubbleValue(activity, plot, spk, mySpeakers, null);
					}
				}
			}
		}
	}

	/**
	 * Example: 100 Hz with 6 measurements over 3 positions gives "SPL 100 Hz (Max of 6 Ms. @ 3
	 * Mic. Pos.)". 1500 Hz is shown as "1.50 kHz" and 2500 Hz as "2.5 kHz". The "Max" part appears
	 * only when there are more measurements than positions.
	 */
	public final String buildTitle(double freqpnt) {
		int maxm = 0;
		for (String key : measurementsByPosition.keySet()) {
			Vector<Measurement> micmeas = measurementsByPosition.get(key);
			maxm += micmeas.size();
		}
		String maxtxt = (maxm > measurementsByPosition.size()) ? "Max " + AudioUtil2.pickLocalized("of ", "v. ") + maxm + " Ms. @ " : "";
		return "SPL " + ((freqpnt < 1000) ? String.format(Locale.ENGLISH, "%.0f Hz", freqpnt) : ((freqpnt < 2000) ? String.format(Locale.ENGLISH, "%.2f kHz", freqpnt / 1000) : String.format(Locale.ENGLISH, "%.1f kHz", freqpnt / 1000))) + " (" + maxtxt + measurementsByPosition.size() + "  Mic. Pos.)";
	}

	/** Selects per position the measurement with the highest level at the given frequency (the first one if the frequency is 0).
	 */
	public final Vector<Measurement> selectMeasurements(double freqpnt) {
		Vector<Measurement> msub= new Vector<>();
		for (String key : measurementsByPosition.keySet()) {
			Vector<Measurement> micmeas = measurementsByPosition.get(key);
			Measurement mSkipped = null;
			// The starting level is far below any real reading, so the first measurement normally
			// wins and is replaced only by a strictly higher one. On a tie, the earlier
			// measurement is kept.
			double leveldB = -99999.0;
			if (freqpnt == 0) {
				mSkipped = micmeas.get(0);
			} else {
				for (Measurement m : micmeas) {
					int rank = m.findFrIndex(activity, freqpnt, Measurement.FRSMOO.OCT_3);
					m.getFrLength(activity, Measurement.FRSMOO.OCT_3);
					double freqtotal = m.getFrValue(rank, Measurement.FRSMOO.OCT_3);
					if (freqtotal > leveldB) {
						leveldB = freqtotal;
						mSkipped = m;
					}
				}
			}
			// Exactly one entry is added per position, in key order, which is the order
			// plotBubbles relies on when it indexes the level series.
			msub.add(mSkipped);
		}
		return msub;
	}
}

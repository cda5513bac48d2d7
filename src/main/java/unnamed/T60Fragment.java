/*
 * Builds a dialog fragment that plots per-frequency T60 results for the measurements checked in
 * the activity, on a fixed log-scale 20–20000 Hz axis, with optional norm tolerance curves.
 * onCreateView builds the controls, and onResume restores the static settings from cached values
 * before calling redrawPlot. redrawPlot queues one analysis per measurement and registers this
 * fragment as the consumer, so results arrive later and asynchronously through accept. accept
 * recomputes stale per-band blocks, then adds one series per measurement and, once every
 * measurement is ready, a mean series. The static settings are shared by all instances and
 * exported through buildDetailsTable and putPlotSettings.
 */
package unnamed;
import com.calvirio.hifiapps.guihelper.PlotFormatters;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewSwitcher;

import com.androidplot.ui.Formatter;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.ParamLabels;
import com.calvirio.hifiapps.ResponseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * As the IndexedConsumer, accept receives progress, error and finished callbacks from the analyses
 * that redrawPlot starts.
 */
public class T60Fragment extends DialogFragment implements IndexedConsumer {
	/**
	 * Never assigned in this class. A non-null value stops openT60Fragment from adding a fragment,
	 * and a null or empty value makes buildDetailsTable emit only the "no graphics" row.
	 */
	public static String t60Summary;
	/**
	 * Static, but set in onCreateView and read in redrawPlot, so redrawPlot needs a created view
	 * first.
	 */
	public static SpannableString domainLabel;
	/**
	 * Used only by buildDetailsTable; redrawPlot and addNormCurves read the norm button's text
	 * instead of this value.
	 */
	public static final StringSetting normOption = new StringSetting("t60PlotNorm",
			"Overlaid Norm","Eingeblendete Norm","Hide Norm");
	/**
	 * Range 1..3, default 3. The value is passed as points per octave to every queued analysis,
	 * and it selects the interval spinner item with the same id (3 or 1).
	 */
	public static final IntSetting pointsPerOctave = new IntSetting(1, 3, 3, "t60PlotPerOctPoints",
			"Points per Oct","Punkte pro Oktave");
	/**
	 * Appears only in the details table; the plotted norm curves take their room size from
	 * roomSizeSlider.
	 */
	public static final IntSetting normRoomM3 = new IntSetting(3, 500, 30,"t60PlotNormParamRoomM3",
			"Norm values for Room [m3]","Norm Werte f\u00fcr Raumgr\u00f6\u00dfe [m3]");
	/**
	 * Start value and start type work as a pair. The type is an index into ValueType2.values(), so
	 * an out-of-range type throws wherever it is resolved (buildDetailsTable, accept).
	 */
	public static final IntSetting t60StartParam = new IntSetting(-2147483647, 2147483647, 2, "t60PlotT60StartParm",
			"Start","Start");
	public static final IntSetting t60EndParam = new IntSetting(-2147483647, 2147483647, 2,"t60PlotT60EndParm",
			"End","Ende");
	public static final IntSetting t60StartType = new IntSetting(-2147483647, 2147483647, 2,"t60PlotT60StartParmTyp",
			"Start Typ","Start Typ");
	public static final IntSetting t60EndType = new IntSetting(-2147483647, 2147483647, 2,"t60PlotT60EndParmTyp",
			"End Typ","Ende Typ");

	/**
	 * Cleared and rebuilt by redrawPlot, and filled asynchronously by accept and addNormCurves.
	 */
	public XYPlot plot ;
	public TextView overlayHint;
	public Button normButton;
	/**
	 * Kept when already set, so onCreateView only falls back to getActivity() if nothing assigned
	 * it before.
	 */
	public transient ResponseActivity activity;

	// :! UI / Plot parameter
	public Vector measurements;
	// :!! transient runtime variables
	public boolean viewCreated;
	/**
	 * These three lists are cleared before refilling in onCreateView, so recreating the view does
	 * not duplicate spinner entries.
	 */
	public final ArrayList intervalItems = new ArrayList();
	public final ArrayList startDbItems = new ArrayList();
	public final ArrayList endDbItems = new ArrayList();

	public MaterialButtonToggleGroup curveToggleGroup;
	public AdjustState roomSizeSlider;

	public CloseListener listener;
	/**
	 * Only the newest redraw job stays active: the toggle listener flags the previous one as done
	 * before replacing it.
	 */
	public RedrawRunnable pendingJob;
	/**
	 * The three flags decide which series accept draws: the mean series, one series per
	 * measurement, and the whisker points on the mean.
	 */
	public boolean showAverageSeries;
	public boolean showIndividualSeries;
	public boolean showErrorBars;
	public Spinner intervalSpinner;
	public Spinner endDbSpinner;

	public Spinner startDbSpinner;
	/**
	 * Maps a measurement's dirName to its status TextView. Two measurements with the same dirName
	 * share one entry, so only the later label is updated on progress.
	 */
	public final Hashtable measurementLabels = new Hashtable();
	public ProgressBar memoryBar;

	/**
	 * Returns the builder rather than a String, so callers can keep appending. With a non-empty
	 * summary it writes rows for points per octave, start and end (value plus the type's text,
	 * e.g. "2 " followed by ValueType2.values()[2].value). A norm row appears unless the value is
	 * "Hide Norm", and a room-size row is added only for the DIN 18401 and EBU norms.
	 */
	public static StringBuilder buildDetailsTable() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<table class=\"table\"><thead>\n");
		stringBuilder.append("<tr><th colspan=2>T 60 Details</th></tr>\n</thead><tbody>\n");
		if(t60Summary==null||t60Summary.isEmpty()) {
			Utils.appendMappedAndCopy("No graphics","Keine Graphik",
					new StringBuilder("<tr><td colspan=2>"),"</td></tr>\n", stringBuilder);
		} else {
			StringBuilder pointsRow = new StringBuilder("<tr><td>");
			DspOptionNames.appendValue(pointsPerOctave, pointsRow, "</td><td>");
			stringBuilder.append(String.valueOf(pointsRow.append(pointsPerOctave.value).append("</td></tr>\n")));
			StringBuilder startRow = new StringBuilder("<tr><td>");
			DspOptionNames.appendValue(t60StartParam, startRow, "</td><td>");
			stringBuilder.append(String.valueOf(startRow.append(t60StartParam.value).append(" ").
					append(ValueType2.values()[t60StartType.value].value).append("</td></tr>\n")));
			StringBuilder endRow = new StringBuilder("<tr><td>");
			DspOptionNames.appendValue(t60EndParam, endRow, "</td><td>");
			Utils.appendTwo(endRow.append(t60EndParam.value).append(" "),
					ValueType2.values()[t60EndType.value].value, "</td></tr>\n", stringBuilder);
			// The room-size row is nested in this branch, so a hidden norm also hides the room
			// size.
			if(!"Hide Norm".equals(normOption.value)) {
				Utils.appendTwo(
						new StringBuilder("<tr><td>").append(normOption.getLabel()).append("</td><td>"),
							normOption.value,"</td></tr>\n", stringBuilder);
				if("DIN 18401".equals(normOption.value)||"EBU Tech 3276 \u2013 2 nd edition".equals(normOption.value)) {
					StringBuilder roomRow = new StringBuilder("<tr><td>");
					DspOptionNames.appendValue(normRoomM3, roomRow, "</td><td>");
					stringBuilder.append(String.valueOf(roomRow.append(normRoomM3.value).append("</td></tr>\n")));
				}
			}
		}
		return stringBuilder.append("</tbody>\n</table>\n");
	}

	/**
	 * Returns t60Summary right away: the commit only schedules the transaction, so the new
	 * fragment has not been created when this returns. The fragment is added into the activity's
	 * android.R.id.content container instead of being shown through DialogFragment.show.
	 */
	public static String openT60Fragment(ResponseActivity activity1, CloseListener callback) {
		if(t60Summary==null) {
			FragmentManager mgr1 = activity1.getSupportFragmentManager();
			T60Fragment t60Fragment = new T60Fragment();
			t60Fragment.listener = callback;
			FragmentTransaction run = mgr1.beginTransaction();
			run.setTransition(4097);
			run.add(android.R.id.content, t60Fragment, null);
			run.commit();
		}
		return t60Summary;
	}

	/**
	 * Writes the five plot settings as text under the same keys given to the IntSetting
	 * constructors. With def set it writes the defaults (3, 2, 2, 2, 2) instead of the current
	 * values.
	 */
	public static void putPlotSettings(Hashtable cachedValues, boolean def) {
		DspOptionNames.appendAndPut(new StringBuilder(), def ? 3 : pointsPerOctave.value,
				"", cachedValues, "t60PlotPerOctPoints");
		DspOptionNames.appendAndPut(new StringBuilder(), def ? 2 : t60StartParam.value,
				"", cachedValues, "t60PlotT60StartParm");
		DspOptionNames.appendAndPut(new StringBuilder(), def ? 2 : t60StartType.value,
				"", cachedValues, "t60PlotT60StartParmTyp");
		DspOptionNames.appendAndPut(new StringBuilder(), def ? 2 : t60EndParam.value,
				"", cachedValues, "t60PlotT60EndParm");
		DspOptionNames.appendAndPut(new StringBuilder(), def ? 2 : t60EndType.value,
				"", cachedValues, "t60PlotT60EndParmTyp");
	}

	/**
	 * Synchronized on the fragment and runs in two phases. Axes, labels and norm curves are set
	 * here synchronously. Measurement series come later through accept, once the queued analyses
	 * finish.
	 */
	public final void redrawPlot() {
		synchronized (this) {
			plot.clear();
			LabeledItem selectedItem = (LabeledItem) intervalSpinner.getSelectedItem();
			String normOption = normButton.getText().toString();
			// Yields for example "1/3 Oct Intervals vs. DIN 18401", or just the interval label
			// when the norm is hidden.
			plot.setRangeLabel(String.valueOf(new StringBuilder().append(selectedItem.label).append("Hide Norm".equals(normOption) ? "" : " vs. " + normOption)));
			plot.setUserDomainOrigin(Integer.valueOf(20));
			plot.setUserRangeOrigin(Double.valueOf(0));
			plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 5000);
			plot.setDomainBoundaries(Integer.valueOf(20), Integer.valueOf(20000), BoundaryMode.FIXED);
			// Resets the range to 0–1800 on every redraw. accept can only raise this maximum, so a
			// redraw is what brings it back down.
			plot.setRangeBoundaries(Double.valueOf(0.0), Double.valueOf(1800.0), BoundaryMode.FIXED);
			plot.getOuterLimits().set(Integer.valueOf(20), Integer.valueOf(20000), Double.valueOf(0), Double.valueOf(1800));
			plot.setDomainLabel(domainLabel.toString());

			XYPlotUtils.setLog10Scale(plot);
			XYPlotUtils.setRangeStep125(plot, 20);
			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new DecimalFormat("####"));

			// When the multiple-measurement feature is locked, mCount is 1. Only the first
			// measurement is analysed, and a throttled shop dialog appears if more were selected.
			boolean showOverlappedMeasurements = ApplicationHifiApps.apsManager.prefsHolder.isUnlocked(activity, true, AppMode.ra_meter,
					"ra_meter.multiple_m");
			if(!showOverlappedMeasurements)
				if (measurements.size() > 1) {
					GuiUtil.showThrottledShopDialog(activity, getString(StringResourceIds.need_ra_meter_multiple_m) +
							" Addon: Multiple measurements simultaneously", "MM_3");
				}
			// Gives measurement i the shift 2^i. accept rebuilds QueuedAnalysis objects with the
			// same sequence, so both loops must walk measurements in the same order.
			int shift = 1;
			int mCount = showOverlappedMeasurements? measurements.size() : 1;
			for (int i = 0; i < mCount; i++) {
				Measurement measurement = (Measurement) measurements.get(i);
				measurement.queueAnalysis(activity, shift, 1, 1,
						pointsPerOctave.value, 0, 0, 3, measurement.sampleRate);
				// Passes this fragment as the consumer; results come back through accept.
				measurement.startWindowedIrMgr(this,activity,"refreshT60Plot");
				shift *= 2;
			}

			addNormCurves();
			plot.redraw();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View t60View = inflater.inflate(LayoutResources.fragment_response_t60,container,false);
		// The rest of onCreateView assumes measurements is non-empty. With none selected, the view
		// is returned without any controls wired and viewCreated stays false.
		activity = activity == null ? (ResponseActivity) getActivity() : activity;
		measurements = activity.getCheckedMeasurements("IR.onCreateView");
		if(measurements.isEmpty()) {
			GuiUtil.showToastLong(activity,activity.getString(StringResourceIds.please_select_at_least_1_m));
			dismiss();
			return t60View;
		}else
			viewCreated = true;

		// Makes the root layout clickable, so touches on its empty areas are consumed here and do
		// not reach views underneath in the content container.
		t60View.findViewById(ViewIds.constraintLayoutT60).setOnClickListener(new ClickListenerNoOp(0));
		plot = t60View.findViewById(ViewIds.XYPlotT60);
		domainLabel = new SpannableString("f/Hz - plotsite.example");

		overlayHint = t60View.findViewById(ViewIds.textViewT60OverlayHint);
		demoOverlay = t60View.findViewById(ViewIds.linearLayoutT60OverlayDemoModus);
		t60View.findViewById(IdRes.buttonT60OverlayShop).setOnClickListener(new
				MultiClickListener(11, activity));

		// :! Interval Selection
		intervalItems.clear();
		// Item ids 3 and 1 are the pointsPerOctave values that restoreSettings selects by.
		intervalItems.add(new LabeledItem("1/3 Oct Intervals", 3));
		intervalItems.add(new LabeledItem("1 Oct Intervals", 1));
		ArrayAdapter<LabeledItem> adapter3 = new ArrayAdapter(
		activity, LayoutResources.spinner_item_blue_text, intervalItems);
		adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		intervalSpinner = t60View.findViewById(ViewIds.spinnerT60OverlayT60Interval);
		intervalSpinner.setAdapter(adapter3);
		intervalSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this,0));

		// :! Calculation options Section
		curveToggleGroup = t60View.findViewById(ViewIds.materialButtonToggleGroupT60OverlayCurves);

		// The three buttons are checked before the listener is attached, so these initial checks
		// do not trigger a redraw.
		showErrorBars = showIndividualSeries = showAverageSeries = true;
		curveToggleGroup.check(IdRes.buttonT60OverlayAVG);
		curveToggleGroup.check(IdRes.buttonT60OverlayIndividualMeasurements);
		curveToggleGroup.check(IdRes.buttonT60OverlayErrorBars);

		curveToggleGroup.addOnButtonCheckedListener(new MaterialButtonToggleGroup.OnButtonCheckedListener() {
			public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
				if (!viewCreated)
					return;
				FileUtils.logSetting(activity, true, "RA.T60Frag", 2,
						"onButtonChecked: " + group + ", " + checkedId + ", " + isChecked);

				if (checkedId == IdRes.buttonT60OverlayErrorBars) {
					showErrorBars = isChecked;
				} else if (checkedId == IdRes.buttonT60OverlayIndividualMeasurements) {
					showIndividualSeries = isChecked;
				} else if (checkedId == IdRes.buttonT60OverlayAVG) {
					showAverageSeries = isChecked;
				}
				// Only the flag on the old job is changed here; the new RedrawRunnable receives
				// the plot, the group and this fragment.
				if (pendingJob != null)
					pendingJob.done = true;
				pendingJob = new RedrawRunnable(activity, plot, group, T60Fragment.this);
			}
		});

		memoryBar = (ProgressBar)			t60View.findViewById(ViewIds.progressBarT60OverlayFreeMemory);
		LinearLayout progressLayout = (LinearLayout) t60View.findViewById(ViewIds.linearLayoutT60OverlayProgress);

		measurementLabels.clear();
		// Adds one grey status line per measurement; accept replaces its text with progress
		// messages.
		for (Object measurement1 : measurements) {
			Measurement measurement = (Measurement) measurement1;
			TextView dirView = new TextView(activity);
			dirView.setText(String.valueOf(new StringBuilder().append(measurement.getSeriesName(false)).
					append(" - ").append(measurement.getDirBaseName())));
			dirView.setTextColor(Color.GRAY);
			progressLayout.addView(dirView);
			measurementLabels.put(measurement.dirName, dirView);
		}
		// :! special Controlls
		ViewSwitcher specialSetting = t60View.findViewById(ViewIds.viewswitcherT60OverlayNormDetails);
		PlotUtil.configureSwitcher(specialSetting);
		TextView t60Norm = t60View.findViewById(ViewIds.textViewT60OverlayNormDescription);

		// :! Variant Buttons Section
		ToggleButton normSwitch = t60View.findViewById(ViewIds.toggleButtonT60OverlayNorm);
		normSwitch.setOnClickListener(new ToggleClickListener(this, t60View, normSwitch, 0));

		ToggleButton switchLayout = t60View.findViewById(ViewIds.toggleButtonT60OverlaySetLayout);
		switchLayout.setOnClickListener(new ToggleClickListener(this, t60View, switchLayout, 1));

		ToggleButton displaySettings = t60View.findViewById(ViewIds.toggleButtonT60OverlaySetHints);
		displaySettings.setOnClickListener(new ToggleClickListener(this, t60View, displaySettings, 2));

		// :! Norm button
		roomSizeSlider = new AdjustState(activity,
				t60View, ViewIds.seekBarT60OverlayNormRoomM3,
				2, 200, 30
				, 1, ViewIds.textViewT60OverlayNormRoomM3,
				0, 100,"%.0f m3", 0,
				new RoomSizeListener(this));

		// The button's current text is the norm choice that redrawPlot and addNormCurves compare
		// against.
		normButton = t60View.findViewById(IdRes.buttonT60OverlayNorm);
		normButton.setOnClickListener(new ActionClickListener2(this,specialSetting, t60Norm, 7));

		// Anleitung
		t60View.findViewById(IdRes.buttonT60OverlayExplainRule).setOnClickListener(new ButtonClickListener(this, 0));

		// :! t60 start db Section
		startDbSpinner = t60View.findViewById(ViewIds.spinnerT60OverlayT60StartDB);
		// The start and end spinners share this single listener instance.
		SpinnerSelectListener onItemSelectedListener = new SpinnerSelectListener(this, 1);
		startDbItems.clear();
		// Item ids encode type * 1000 + value, which is the formula restoreSettings uses to select
		// them. For example, 2015 is the rule item for 15, 1010 the 10 ms item, and 10 the 10 dB
		// item.
		startDbItems.add(new LabeledItem(2002, ValueType2.RULE, ParamLabels.format(2, ValueType2.RULE)));
		startDbItems.add(new LabeledItem(2001, ValueType2.RULE, ParamLabels.format(1, ValueType2.RULE)));
		startDbItems.add(new LabeledItem(2015, ValueType2.RULE, ParamLabels.format(15, ValueType2.RULE)));
		startDbItems.add(new LabeledItem(2020, ValueType2.RULE, ParamLabels.format(20, ValueType2.RULE)));
		startDbItems.add(new LabeledItem(2030, ValueType2.RULE, ParamLabels.format(30, ValueType2.RULE)));
		startDbItems.add(new LabeledItem(5, ValueType2.DB_VALUE, ParamLabels.format(5, ValueType2.DB_VALUE)));
		startDbItems.add(new LabeledItem(10, ValueType2.DB_VALUE, ParamLabels.format(10, ValueType2.DB_VALUE)));
		startDbItems.add(new LabeledItem(15, ValueType2.DB_VALUE, ParamLabels.format(15, ValueType2.DB_VALUE)));
		startDbItems.add(new LabeledItem(1005, ValueType2.MS_VALUE, ParamLabels.format(5, ValueType2.MS_VALUE)));
		startDbItems.add(new LabeledItem(1010, ValueType2.MS_VALUE, ParamLabels.format(10, ValueType2.MS_VALUE)));
		startDbItems.add(new LabeledItem(1015, ValueType2.MS_VALUE, ParamLabels.format(15, ValueType2.MS_VALUE)));
		ArrayAdapter<LabeledItem> adapter1 = new ArrayAdapter(
		activity, LayoutResources.spinner_item_blue_text, startDbItems);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		startDbSpinner.setAdapter(adapter1);
		startDbSpinner.setOnItemSelectedListener(onItemSelectedListener);

		// :! t60 End db Section
		endDbSpinner = t60View.findViewById(ViewIds.spinnerT60OverlayT60EndDB);

		endDbItems.clear();
		// End labels start with "..." so they read as a continuation of the start choice.
		endDbItems.add(new LabeledItem(20, ValueType2.DB_VALUE, "...".concat(ParamLabels.format(20, ValueType2.DB_VALUE))));
		endDbItems.add(new LabeledItem(25, ValueType2.DB_VALUE, "...".concat(ParamLabels.format(25, ValueType2.DB_VALUE))));
		endDbItems.add(new LabeledItem(30, ValueType2.DB_VALUE, "...".concat(ParamLabels.format(30, ValueType2.DB_VALUE))));
		endDbItems.add(new LabeledItem(35, ValueType2.DB_VALUE, "...".concat(ParamLabels.format(35, ValueType2.DB_VALUE))));
		endDbItems.add(new LabeledItem(1030, ValueType2.MS_VALUE, "...".concat(ParamLabels.format(30, ValueType2.MS_VALUE))));
		endDbItems.add(new LabeledItem(1040, ValueType2.MS_VALUE, "...".concat(ParamLabels.format(40, ValueType2.MS_VALUE))));
		endDbItems.add(new LabeledItem(1050, ValueType2.MS_VALUE, "...".concat(ParamLabels.format(50, ValueType2.MS_VALUE))));
		ArrayAdapter<LabeledItem> adapter2 = new ArrayAdapter(
		activity, LayoutResources.spinner_item_blue_text, endDbItems);
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		endDbSpinner.setAdapter(adapter2);
		endDbSpinner.setOnItemSelectedListener(onItemSelectedListener);

		// :! Buttons
		t60View.findViewById(IdRes.buttonT60Set).setOnClickListener(new ViewClickListener(this, t60View, 0));

		// Reset T-60 Parameters
		t60View
				.findViewById(IdRes.buttonT60Reset)
				.setOnClickListener(new ButtonClickListener(this, 1));
		t60View
				.findViewById(IdRes.buttonT60Legend)
				.setOnClickListener(new ButtonClickListener(this, 2));
		t60View
				.findViewById(IdRes.buttonT60OverlayDomainLabel)
				.setOnClickListener(new ButtonClickListener(this, 3));

		t60View
				.findViewById(ViewIds.buttonDoneT60)
				.setOnClickListener(new ButtonClickListener(this, 4));

		// Hilfe / explain T60
		PlotUtil.setupExplainButton(t60View
				.findViewById(IdRes.buttonT60OverlayExplain), activity, "T60");

		// Close Overlay Options
		t60View
				.findViewById(IdRes.buttonT60OverlayClose)
				.setOnClickListener(new ViewClickListener(this,
						t60View, 1));

		t60View
				.findViewById(IdRes.buttonT60OverlayTrans)
				.setOnClickListener(new ViewClickListener(this,
						t60View, 2));

		// Reset
		t60View
				.findViewById(IdRes.buttonT60OverlayResetToDefault)
				.setOnClickListener(new ButtonClickListener(this, 5));

		return t60View;
	}

	public LinearLayout demoOverlay;
	public boolean overlayShown;

	@Override
	public final void onPause() {
		super.onPause();
		ApplicationHifiApps.apsManager.prefsHolder.getClass();
	}

	@Override
	public final void onResume() {
		super.onResume();
		FileUtils.logSetting(getContext(), true, "RA.T60Frag", 1, "onResume");
		try {
			restoreSettings();
			PlotFormatters.lpfRegistry.clear();
			redrawPlot();
			new Handler(Looper.getMainLooper()).postDelayed(new RedrawRunnable(this, 0), 100);
			PluginDataManager instance = ApplicationHifiApps.apsManager;
			boolean showOverlappedMeasurements = instance.prefsHolder.isUnlocked(activity, true, AppMode.ra_meter, "ra_meter.multiple_m");
			// The demo overlay is shown only while the multiple-measurement feature is locked.
			demoOverlay.setVisibility(showOverlappedMeasurements ? View.GONE : View.VISIBLE);
		} catch (Exception e) {
			FileUtils.logError(activity, "RAF", "47375 ", e);
			return;
		}
	}

	@Override
	public final void accept(QueuedAnalysis result, int what) {
		StringBuffer dbg = new StringBuffer("updateWindowedIRMgrGUI(" + (what != 1 ? what != 2 ? what != 3 ? "null" : "UGM_PROGRESS" : "UGM_ERROR" : "UGM_FINISHED") + ") ");
		try {
			if (what == 2) { // UGM_ERROR
				GuiUtil.showToastLong(activity, result.stopReason);
			} else if(what==3) {  // UGM_PROGRESS
				// Looks up the label by the dirName stored in onCreateView and also refreshes the
				// free-memory bar.
				TextView dirView = (TextView) measurementLabels.get(result.measurement.dirName);
				dirView.
						setText(String.valueOf(new StringBuilder().
								append(result.statusText).append(" ").
								append(result.measurement.getSeriesName(false))
								.append(" - ")
						.append(result.measurement.getDirBaseName())));
				memoryBar.setProgress((int) AudioUtil2.getFreeMemoryPercent());
			} else if (what == 1) {  // UGM_FINISHED
				// Recompute the T60 block of each slot whose start/end parameters changed
				for (int i = 0; i < result.samples.size(); i++) {
					FrequencyPoint slot = (FrequencyPoint) result.samples.get(i);
					// Recomputes a slot when it has no block yet or when any of the four start/end
					// settings differs from the ones stored in the block. Slots computed with the
					// current settings are reused as they are.
					if (slot.block == null || (t60StartParam.value != slot.block.rangeStart)
									|| (!ValueType2.values()[t60StartType.value].equals(slot.block.startPoint))
									|| (t60EndParam.value != slot.block.rangeEnd)
									|| (!ValueType2.values()[t60EndType.value].equals(slot.block.endPoint))
					) {
						dbg.append(i + 1 + "/" + result.samples.size() + " " + slot.freq + " Hz " +
								result.measurement.getSeriesName(false) + " " + result.measurement.channel);
						// Two SampleBlocks, extracted with arguments 128 and 16, go to analyzeIr
						// together with the current settings and the request's sample rate. The
						// result is cached in slot.block.
						SampleBlock block128 = slot.extract(64 * 2);
						SampleBlock block16 = slot.extract(8 * 2);
						slot.block = AnalysisRunner.analyzeIr(activity, block16, block128, t60StartParam.value,
								t60EndParam.value, ValueType2.values()[t60StartType.value],
								ValueType2.values()[t60EndType.value],result.params.sampleRate,
								dbg.toString());
					}
				}
				// Show current individual Measurement Graph
				if (showIndividualSeries) {
					int snum = result.samples.size();
					dbg.append("sz=" + snum + "\n");
					// One point per frequency slot, with x = slot frequency and y = block.step.
					FixedSizeEditableXYSeries2 series = new FixedSizeEditableXYSeries2(result.measurement.dirName, snum);
					series.setGroupTitle("T 60");
					series.setTag("T60_MEASUREMENT_TAG");
					double highest = 0;

					for (int si = 0; si < result.samples.size(); si++) {
						FrequencyPoint v = (FrequencyPoint) result.samples.get(si);
						series.setX(v.freq, si);
						series.setY(v.block.step, si);
						highest = Math.max(highest, v.block.step);
					}
					// Caps the peak at 5000 and rounds it up to the next 100 when it exceeds the
					// current maximum Y. For example, 1834.6 becomes (1834 / 100 + 1) * 100 =
					// 1900, and 7000 becomes 5000, then 5100. The range only grows here.
					double mx = Math.min(highest, 5000.0);
					LineAndPointFormatter slf = new LineAndPointFormatter(Color.parseColor(result.measurement.lineColor), null, null, null);
					slf.setLegendIconEnabled(false);

					plot.addSeries(series, slf);

					if (mx > plot.getOuterLimits().getMaxY().doubleValue()) {
						plot.setRangeBoundaries(0, (((int) mx) / 100 + 1) * 100, BoundaryMode.FIXED);
						plot.getOuterLimits().setMaxY((((int) mx) / 100 + 1) * 100);
					}
				}
				// Average over all measurements, optionally with error bars
				try {
					// Rebuilds a QueuedAnalysis for every measurement with the same shifts as
					// redrawPlot and loads its pendingTask. allReady stays true only if every load
					// succeeded with non-empty samples. refCount ends as the smallest sample count
					// and minPointdrop as the largest.
					int shift = 1;
					int refCount = 9999;
					boolean allReady = true;
					int minPointdrop = 0;
					for (Object measurement1 : measurements) {
						Measurement measurement = (Measurement) measurement1;
						AnalysisRequest params = new AnalysisRequest(1, 1, pointsPerOctave.value, 0, 0
								, 3, measurement.sampleRate);
						QueuedAnalysis r = new QueuedAnalysis(activity, measurement, shift, params);
						boolean targetCorrect = r.load(measurement.pendingTask);
						targetCorrect = targetCorrect
								&& measurement.pendingTask != null
								&& measurement.pendingTask.samples != null
								&& !measurement.pendingTask.samples.isEmpty();
						if ((measurement.pendingTask != null)
								&& (measurement.pendingTask.samples != null)
								&& (measurement.pendingTask.samples.size() > minPointdrop))
							minPointdrop = measurement.pendingTask.samples.size();
						if ((measurement.pendingTask != null)
								&& (measurement.pendingTask.samples != null)
								&& (measurement.pendingTask.samples.size() < refCount))
							refCount = measurement.pendingTask.samples.size();

						allReady = allReady && targetCorrect;
						shift *= 2;
					}
					if (allReady && showAverageSeries) {
						Vector pseudoDoubleX = new Vector();
						Vector avgValues = new Vector();
						// Averages only the first refCount indices. If the frequencies at one
						// index differ between measurements, the exception stops the loop, so the
						// mean series keeps just the indices before the mismatch.
						for (int i = 0; i < refCount; i++) {
							try {
								double sumY = 0;
								double newFreq = 0;
								for (Object measurement1 : measurements) {
									Measurement measurement = (Measurement) measurement1;
									FrequencyPoint slot = (FrequencyPoint) measurement.pendingTask.samples.get(i);
									if (newFreq == 0)
										newFreq = slot.freq;
									if (slot.freq != newFreq) {
										throw new RuntimeException("36578 " + slot.freq + "!=" + newFreq);
									}
									sumY += slot.block.step;
								}
								// Mean and population standard deviation (divided by n). For steps
								// 400 and 600: mid = 500, sumDev2 = 20000, stdDev = sqrt(10000) =
								// 100.
								double mid = sumY / measurements.size();
								double sumDev2 = 0;
								for (Object vVector1 : measurements) {
									Measurement mv = (Measurement) vVector1;
									FrequencyPoint slot = (FrequencyPoint) mv.pendingTask.samples.get(i);
									sumDev2 += (mid - slot.block.step) * (mid - slot.block.step);
								}
								double stdDev = Math.sqrt(sumDev2 / measurements.size());
								// With error bars, each frequency adds four points at the same x:
								// mid, mid + sd/2, mid − sd/2, mid. The line therefore draws a
								// vertical whisker of height stdDev through the mean; for the
								// example above that is 500, 550, 450, 500.
								for (int stdIndex = 0; stdIndex < (showErrorBars ? 4 : 1); stdIndex++)
								pseudoDoubleX.add(newFreq);
								avgValues.add(mid);
								if (showErrorBars) {
									avgValues.add(mid + (stdDev / 2));
									avgValues.add(mid - (stdDev / 2));
									avgValues.add(mid);
								}
							} catch (Exception ex) {
								break;
							}
						}
						// Removes the previous mean series by its tag, so each finished result
						// replaces it instead of stacking.
						XYPlotUtils.removeSeries(plot, "TAG_T60_AVG_SERIES");
						// The suffix is empty only when all counts are equal and greater than 1.
						// For counts 30 and 24 the title gets " Memory low: 24/30 Points".
						String dropMsg = (minPointdrop > 1) && (minPointdrop == refCount) ? "" :
								" Memory low: " + refCount + "/" + minPointdrop + " Points";
						FixedSizeEditableXYSeries2 avgSeries = new FixedSizeEditableXYSeries2(
								measurements.size() + " Measurements" + dropMsg,
								avgValues.size(), "TAG_T60_AVG_SERIES");
						for (int si = 0; si < avgValues.size(); si++) {
							avgSeries.setX((Number) pseudoDoubleX.get(si), si);
							avgSeries.setY((Number) avgValues.get(si), si);
						}
						avgSeries.setGroupTitle("T 60 Avg. ");
						LineAndPointFormatter slf = new LineAndPointFormatter(Color.DKGRAY, null, null, null);
						slf.setLegendIconEnabled(false);
						plot.addSeries(avgSeries, slf);
					}
				} catch (Exception e) {

					FileUtils.logError(activity, "RAF", "47654 dbg =" + dbg, e);
				}
				plot.redraw();

			}
		} catch (Exception e2) {
			FileUtils.logError(activity, "RAF", "47655 dbg =" + dbg, e2);
		}

	}

	/**
	 * Draws two six-point curves. The upper one is filled with a light colour and the lower one
	 * with the grid background colour; because the lower series is added after the upper, its fill
	 * covers the area below the lower bound. If the norm text matches none of the three names,
	 * both series are added without any points being set.
	 */
	public final void addNormCurves() {
		LineAndPointFormatter pointformat = new LineAndPointFormatter(Color.GRAY, null
				, Color.parseColor("#BBDDFFDD"), null);

		LineAndPointFormatter lowerformat = new LineAndPointFormatter(Color.GRAY, null
				, plot.getGraph().getGridBackgroundPaint().getColor(), null);

		pointformat.setLegendIconEnabled(false);
		lowerformat.setLegendIconEnabled(false);

		FixedSizeEditableXYSeries2 xySeries
				= new FixedSizeEditableXYSeries2("", 6);
		FixedSizeEditableXYSeries2 xySeries2
				= new FixedSizeEditableXYSeries2("", 6);

		String norm = normButton.getText().toString();
		if(norm.equals("DIN 18401")) {
			double[] freqs = new double[]{63, 125, 250, 2000, 4000, 8000};
			double[] u = new double[]{170, 145, 120, 120, 120, 120};
			double[] b = new double[]{50, 65, 80, 80, 65, 50};
			double room = roomSizeSlider.value;
			for (int i = 0; i < 6; i++) {
				// For room = 30: (0.07 + 0.45 · log10 30) · 1000 ≈ 734.7. At 63 Hz the upper point
				// is 734.7 · 170 / 100 ≈ 1249 and the lower point 734.7 · 50 / 100 ≈ 367.
				double min = (0.07 + 0.45 * Math.log10(room)) * 1000;
				xySeries.setX(freqs[i], i);
				xySeries.setY(min * u[i] / 100, i);

				xySeries2.setX(freqs[i], i);
				xySeries2.setY(min * b[i] / 100, i);
			}
		} else if(norm.equals("IEC 60268-13")) {
			double[] freqs = new double[]{63, 200, 4000, 4001, 8000};
			double[] u = new double[]{750, 600, 600, 750, 750};
			double[] b = new double[]{Double.NaN, 300, 300, 250, 250};
			for (int i = 0; i < 6; i++) {
				// the sixth point repeats the last one
				int idx = i >= 5 ? 4 : i;
				xySeries.setX(freqs[idx], i);
				xySeries.setY(u[idx], i);

				// The NaN at index 0 is never plotted: the lower curve uses index 1 instead, so it
				// starts with two points at 200 Hz / 300.
				xySeries2.setX(freqs[idx == 0 ? 1 : idx], i);
				xySeries2.setY(b[idx == 0 ? 1 : idx], i);
			}
		} else if(norm.equals("EBU Tech 3276 \u2013 2 nd edition")) {
			double[] freqs = new double[]{63, 100, 200, 4000, 4001, 8000};
			double[] u = new double[]{300, 50, 50, 50, 50, 50,};
			double[] b = new double[]{Double.NaN, 50, 50, 50, 100, 100};
			double room = roomSizeSlider.value;
			for (int i = 0; i < 6; i++) {
				// For room = 30: (0.3)^(1/3) · 250 ≈ 167.4. The upper curve is then 467.4 at 63 Hz
				// and 217.4 elsewhere.
				double min = Math.pow((room / 100), 1.0 / 3) * 250;
				xySeries.setX(freqs[i], i);
				xySeries.setY(u[i] + min, i);

				// Index 0 maps to index 1 here too. The lower curve is 117.4 from 100 Hz to 4000
				// Hz and 67.4 at 4001 and 8000 Hz for room = 30.
				xySeries2.setX(freqs[i == 0 ? 1 : i], i);
				xySeries2.setY(min - b[i == 0 ? 1 : i], i);
			}
		}
		// Removing both tagged series first keeps repeated calls from stacking norm curves.
		XYPlotUtils.removeSeries(plot, "addNORM1");
		XYPlotUtils.removeSeries(plot, "addNORM2");
		xySeries.setTag("addNORM1");
		xySeries2.setTag("addNORM2");
		plot.addSeries(xySeries, pointformat);
		plot.addSeries(xySeries2, lowerformat);
	}

	/**
	 * Does nothing when no cached values exist. Each setting is loaded before its spinner is
	 * selected, so the selection reflects the loaded value.
	 */
	public final void restoreSettings() {
		PluginDataManager appData = ApplicationHifiApps.apsManager;
		if (appData.cachedValues == null) return;
		try {
			IntSetting.loadInto(appData.cachedValues, pointsPerOctave);
			GuiUtil.selectSpinnerById(intervalSpinner, pointsPerOctave.value);

			IntSetting.loadInto(appData.cachedValues, t60StartParam);
			IntSetting.loadInto(appData.cachedValues, t60StartType);
			IntSetting.loadInto(appData.cachedValues, t60EndParam);
			IntSetting.loadInto(appData.cachedValues, t60EndType);

			// spinner item ids are type * 1000 + value
			GuiUtil.selectSpinnerById(startDbSpinner, t60StartParam.value + t60StartType.value * 1000);
			GuiUtil.selectSpinnerById(endDbSpinner, t60EndParam.value + t60EndType.value * 1000);

		} catch (Exception e) {
			FileUtils.logError(activity, "RAF", "57689 getT60PlotSettings2GUI ", e);
		}
	}
}

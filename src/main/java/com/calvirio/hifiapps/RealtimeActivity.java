/*
 * Hosts a realtime audio analysis screen whose content area is a grid of up to six frames, in
 * three rows of two. Each frame is filled with a spectrum analyser, spectrogram, oscilloscope or
 * signal-generator fragment picked by spinner, and four layouts are saved independently. On resume
 * the activity writes default values into a string map, overlays the saved XML file, pushes the
 * result into static settings and widgets, replaces the frame fragments in one transaction and
 * then starts audio capture through AudioController with itself as the callback target. Audio
 * callbacks are fanned out to whichever fragments have put themselves into the static
 * fragmentListeners vector during their own onResume. Every fragment keeps its own settings map,
 * which follows the same defaults-then-file-then-widgets cycle and is saved to a per-instance XML
 * file on pause; the FFT and weighting settings are static and shared by all frames.
 */
package com.calvirio.hifiapps;
import unnamed.FftWindows;
import unnamed.DrcUtils;
import com.calvirio.hifiapps.guihelper.PlotFormatters;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidplot.Plot;
import com.androidplot.util.PixelUtils;
import com.androidplot.util.RoundedMetricPrefixFormat;
import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.PointLabelFormatter;
import com.androidplot.xy.SpectrogramSeries;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import unnamed.Measurement.FRSMOO;
import com.calvirio.hifiapps.guihelper.heatmap.HeatMapFormatter;
import com.calvirio.hifiapps.guihelper.spectrogram.SpectrogramFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.GeneratorListener;
import unnamed.StringSetting;
import unnamed.SpectrumBuffer;
import unnamed.MeterListener;
import unnamed.OscilloscopeListener;
import unnamed.GuiUtil;
import unnamed.OszOverlayCheckListener;
import unnamed.TriggerToggleListener;
import unnamed.FrequencyTable;
import unnamed.FftConfig;
import unnamed.RtaClickListener;
import unnamed.AudioUtil;
import unnamed.ScopeSeriesSource;
import unnamed.DelayedFragmentUpdate;
import unnamed.ButtonCheckedListener;
import unnamed.AudioDataHolder;
import unnamed.RecordingThread;
import unnamed.FileUtils;
import unnamed.TargetCurveCheckListener;
import unnamed.AudioController;
import unnamed.LayoutResources;
import unnamed.SpectrogramClickListener;
import unnamed.NoteFormatter;
import unnamed.BaseActivity;
import unnamed.CalibrationData;
import unnamed.XmlElement;
import unnamed.IntSetting;
import unnamed.PlotListener;
import unnamed.DspOptionNames;
import unnamed.ChannelHelperDialog;
import unnamed.OszPlotObserver;
import unnamed.AdjustState;
import unnamed.AudioTrackManager;
import unnamed.DelayedRedraw;
import unnamed.TypedHolder;
import unnamed.RealtimeOszHelper;
import unnamed.PlotLabeler;
import unnamed.OszSeries;
import unnamed.FrOverlayFragment;
import unnamed.AudioUtil2;
import unnamed.Oscilloscope;
import unnamed.DelegatingListener;
import unnamed.Phasor;
import unnamed.PluginDataManager;
import unnamed.VisibilityClickListener;
import unnamed.FrequencyGeneratorSettings;
import unnamed.ViewIds;
import unnamed.IdRes;
import unnamed.DelayedRunnable;
import unnamed.ClickListenerNoOp;
import unnamed.ViewSwitchClickListener;
import unnamed.LabeledItem;
import unnamed.TargetCurve;
import unnamed.Channel;
import unnamed.SeekBarChangeHandler2;
import unnamed.ButtonCheckedListener2;
import unnamed.ChannelLayout;
import unnamed.StringResourceIds;
import unnamed.Measurement;
import unnamed.ChannelListener;
import unnamed.AudioEventListener2;
import unnamed.RealtimeClickListener;
import unnamed.Utils;
import unnamed.SpinnerSelectionListener;
import unnamed.GeneratorClickListener;

/**
 * Receives level and audio-block callbacks from the capture side as ChannelListener and
 * AudioEventListener2 and forwards them to the fragments. The activity itself only lays out frames
 * and edits the shared FFT settings in its overlay panel.
 */
public class RealtimeActivity extends BaseActivity implements ChannelListener,
		AudioEventListener2 {

	/**
	 * Frame-size settings: one array per size slot, with one element per layout indexed by
	 * layoutIndex. As applyFrameSizes shows, the width arrays 01, 11 and 21 hold the width of the
	 * left frame in rows 0, 1 and 2, and the height arrays 10 and 20 hold the heights of rows 1
	 * and 2. A stored value of 149 means the size is not set and is derived again from frame
	 * usage.
	 */
	public static final IntSetting[] widthFrames01 = createFrameSettings("01", "Width", "Breits");
	public static final IntSetting[] widthFrames11 = createFrameSettings("11", "Width", "Breits");
	public static final IntSetting[] widthFrames21 = createFrameSettings("21", "Width", "Breits");
	public static final IntSetting[] heightFrames10 = createFrameSettings("10", "Height", "Höhe");
	public static final IntSetting[] heightFrames20 = createFrameSettings("20", "Height", "Höhe");
	/**
	 * The FFT settings are static and shared by every frame and layout. createFftConfig reads them
	 * when capture starts, and the overlay seek bars can only pick values from fftLengths,
	 * fftStartSteps and fftAverages.
	 */
	public static final IntSetting fftLengthSetting = new IntSetting(256, 262144, 2048, "fftLenRt", "FFT Len", "FFT Länge");
	public static final IntSetting fftAverageSetting = new IntSetting(1, 64, 1, "fftAvgRt", "Count of FFTs for avgs", "Zahl der FFTs für Durchschnitt");
	public static final IntSetting fftStartEachSetting = new IntSetting(256, 262144, 2048, "fftStartEachRt", "Samples between FFT starts", "Samples zwischen FFT Starts");
	/**
	 * 0 selects plain dB and 1 selects dBA. The RTA fragment appends the matching unit to its peak
	 * and RMS texts, and getDelay hands this value out.
	 */
	public static final IntSetting dBWeightingSetting = new IntSetting(0, 1, 0, "dBdBARt", "dB 0, dBA 1", "dB 0, dBA 1");
	public static final StringSetting fftWindowSetting = new StringSetting("fftWndwTypRt", "FFT Window", "FFT Window", "Hann");

	/**
	 * Frame contents per frame position: one array per position, with one element per layout. The
	 * value is a spinner label such as OSZ, RTA, SPG or FG, and "-" leaves the frame empty.
	 */
	public static final StringSetting[] windowTypes00 = createWindowSettings("00");
	public static final StringSetting[] windowTypes01 = createWindowSettings("01");
	public static final StringSetting[] windowTypes10 = createWindowSettings("10");
	public static final StringSetting[] windowTypes11 = createWindowSettings("11");
	public static final StringSetting[] windowTypes20 = createWindowSettings("20");
	public static final StringSetting[] windowTypes21 = createWindowSettings("21");

	/**
	 * Holds the resumed fragments that implement MeterListener. Each fragment adds itself in
	 * onResume and removes itself in onPause, and the activity's audio callbacks loop over it, so
	 * a paused fragment gets no more blocks.
	 */
	public static final Vector fragmentListeners = new Vector(); // Empfänger f. Eingang/Wave
	/**
	 * While true, the RTA and spectrogram fragments drop incoming blocks at the top of
	 * onAudioBlock.
	 */
	public static boolean processingSuspended = false;

	/**
	 * Slider for the height of row 2, backed by heightFrames20. The other AdjustState fields below
	 * back the remaining four size slots the same way.
	 */
	public AdjustState frameH2Slider;
	/**
	 * Index 0 to 3 of the active layout, chosen in onCreate from the intent. It selects the
	 * element of every per-layout settings array and the preference keys for orientation and
	 * button caption.
	 */
	public int layoutIndex;
	public ScrollView buttonScrollView;
	public ConstraintLayout framesLayout0;
	public ConstraintLayout overlayLayout;
	public ConstraintLayout framesRow0Layout;
	public ConstraintLayout framesRow1Layout;
	public ConstraintLayout framesRow2Layout;
	public LinearLayout waitLayout;
	public DisplayMetrics displayMetrics;
	/**
	 * Six frame spinners in the order 00, 01, 10, 11, 20, 21, so spinner i decides the content of
	 * frameLayouts[i]. Row r holds indices 2r and 2r+1.
	 */
	public Spinner[] frameSpinners;
	public SeekBar[] frameSeekBars;
	public SeekBar fftLengthSeekBar;
	public SeekBar fftStartSeekBar;
	public SeekBar fftAverageSeekBar;
	public Spinner fftWindowSpinner;
	public TextView overlayHintView;
	public TextView errorMessageView;
	public TextView micInfoView;
	public TextView layoutLabelView;
	public Button dBButton;
	public MaterialButtonToggleGroup dBToggleGroup;
	public MaterialButtonToggleGroup orientationToggleGroup;
	public FrameLayout[] frameLayouts;
	public AdjustState frameWidthSlider1;
	public AdjustState frameWidthSlider2;
	public AdjustState frameWidthSlider3;
	public AdjustState frameHeightSlider1;
	/**
	 * Activity-level settings as key to string value. Every key written by writeSettingsMap must
	 * be present before loadConfigFile runs, because that method only replaces values of keys
	 * already in the map.
	 */
	public final Hashtable settings = new Hashtable();
	public boolean started = true;
	/**
	 * Choices offered by the three FFT seek bars. The seek bar progress is the index into the
	 * matching array, so progress 2 on the length bar means 2048 samples.
	 */
	public final int[] fftLengths = new int[] { 512, 1024, 2048, 4096, 8192 };
	public final int[] fftStartSteps = new int[] { 512, 1024, 2048, 4096, 8192 };
	public final int[] fftAverages = new int[] { 1, 2, 4, 8, 16 };
	public final ArrayList<LabeledItem> frameOptions = new ArrayList<>();
	public final ArrayList<LabeledItem> frameOptionsWithNone = new ArrayList<>();
	public final ArrayList<LabeledItem> windowNames = new ArrayList<>();
	/**
	 * True only while refreshSettingsUi pushes stored values into widgets; the finally block
	 * clears it even if a widget update throws.
	 */
	public boolean updatingUi = false;

	/**
	 * Returns the caption for layout button i. A caption saved by applyFragmentFrames wins; if
	 * none is stored, the frame types of layout i are joined with spaces, skipping "-". For
	 * example, with OSZ in frame 00, FG in frame 01 and "-" everywhere else, the fallback is "OSZ
	 * FG " with a trailing space, because only the last position is appended without one.
	 */
	public static String getButtonCaption(final Context context, int i) {
		SharedPreferences pref = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
		String ret = pref.getString("BUTTON_RTA_CAPTION_" + i, "");
		if(ret.isEmpty()) {
			StringBuilder s = new StringBuilder();
			s.append(windowTypes00[i].value.equals("-") ? "" : windowTypes00[i].value + " ");
			s.append(windowTypes01[i].value.equals("-") ? "" : windowTypes01[i].value + " ");
			s.append(windowTypes10[i].value.equals("-") ? "" : windowTypes10[i].value + " ");
			s.append(windowTypes11[i].value.equals("-") ? "" : windowTypes11[i].value + " ");
			s.append(windowTypes20[i].value.equals("-") ? "" : windowTypes20[i].value + " ");
			s.append(windowTypes21[i].value.equals("-") ? "" : windowTypes21[i].value);
			ret = s.toString();
		}
		return ret;
	}

	/**
	 * Builds the multi-line summary of the shared FFT settings shown in the RTA and spectrogram
	 * overlays. It holds a heading, then FFT length, samples between FFT starts and average count
	 * as label plus value, then the weighting as dB or dBA. Each label is passed in an English and
	 * a German form.
	 */
	public static String getFftSettingsText() {
		StringBuilder sb = new StringBuilder();
		Utils.appendMapped("FFT settings for all realtime functions", "FFT Einstellungen für alle Realtime Funktionen", "\n", sb);
		Utils.appendMapped(fftLengthSetting.englishLabel, fftLengthSetting.germanLabel, ": ", sb);
		sb.append(fftLengthSetting.value).append("\n");
		Utils.appendMapped(fftStartEachSetting.englishLabel, fftStartEachSetting.germanLabel, ": ", sb);
		sb.append(fftStartEachSetting.value).append("\n");
		Utils.appendMapped(fftAverageSetting.englishLabel, fftAverageSetting.germanLabel, ": ", sb);
		sb.append(fftAverageSetting.value).append("\n");
		sb.append(AudioUtil2.pickLocalized("Weighting: ", "Gewichtung: "));
		sb.append(dBWeightingSetting.value == 0 ? "dB" : "dBA");
		return sb.toString();
	}

	/**
	 * Creates the four per-layout settings of one size slot. The key is built from layout id,
	 * dimension and view number, so layoutId "11", dimension "Width" and i 2 give
	 * "frame11Width_view3". The minimum 150 is also the slider minimum in onStart, and the default
	 * 149 is the unset marker.
	 */
	public static IntSetting[] createFrameSettings(String layoutId, String dimension, String dimensionF) {
		IntSetting[] result = new IntSetting[4];
		for (int i = 0; i < result.length; i++) {
		   String viewDescription = "View " + (i + 1) + " ";
		   result[i] = new IntSetting(150, 999_999, 149, "frame" + layoutId + dimension + "_view" + (i+1), viewDescription + dimension + " 1", viewDescription + dimensionF + " 1");
		}
		return result;
	}

	/**
	 * Creates the four per-layout frame-type settings of one frame position, keyed like
	 * "spinnerRTAOverlayFrame00_view1". Only positions 00 and 01 get defaults other than "-": for
	 * i from 0 to 3, position 00 gets OSZ, RTA, SPG, RTA and position 01 gets FG, FG, "-", "-".
	 * Layout 1 therefore starts as an oscilloscope next to a generator.
	 */
	public static StringSetting[] createWindowSettings(String layoutId) {
		StringSetting[] settings = new StringSetting[4];
		for (int i = 0; i < settings.length; i++) {
			String oscOverlay = "OSZ";
			String rtaOverlay = "RTA";
			String spgOverlay = "SPG";
			String fgOverlay = "FG";
			String disabled = "-";
			String defaultValue = "-";
			if("00".equals(layoutId)) {
				switch (i) {
				case 0:
					defaultValue = oscOverlay;
					break;
				case 1:
				case 3:
				case 5:
					defaultValue = rtaOverlay;
					break;
				case 2:
					defaultValue = spgOverlay;
					break;
				case 4:
					defaultValue = fgOverlay;
					break;
				default:
					defaultValue = disabled;
					break;
				}
			}
			else if("01".equals(layoutId)) {
				switch (i) {
				case 0:
				case 1:
					defaultValue = fgOverlay;
					break;
				case 5:
					defaultValue = oscOverlay;
					break;
				default:
					defaultValue = disabled;
					break;
				}
			}
			settings[i] = new StringSetting("spinnerRTAOverlayFrame" + layoutId + "_view" + (i+1), "--", "--", defaultValue);
		}
		return settings;
	}

	/**
	 * Rebuilds all six frames from the spinner selections in one fragment transaction and then
	 * sizes them. Each used frame gets a new instance of the fragment class stored as the spinner
	 * item's tag, with a 1-based instance number in its arguments; the fragments use that number
	 * to pick their own config file. Row visibility, slider limits and default sizes follow from
	 * which frames are used. The resulting caption is stored for the layout button, and
	 * applyFrameSizes writes the sizes into the views. Any exception is logged and ends the
	 * method.
	 */
	public final void applyFragmentFrames(String caller, boolean resetSizes) {
		try {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Hashtable instanceCounts = new Hashtable();
			String captions = "";
			boolean[] frameUsed = new boolean[6];
			boolean hasGenerator = false;
			for (int i = 0; i < frameSpinners.length; i++) {
				// The item is the "-" entry with a null tag when the frame is meant to be empty;
				// frame 00 uses an adapter without that entry.
				LabeledItem selectedItem = (LabeledItem) frameSpinners[i].getSelectedItem();
				ViewGroup.LayoutParams layoutParams = frameLayouts[i].getLayoutParams();
				// Each frame starts with width 0 and full height; only frames 0, 2 and 4 get
				// explicit widths later, in applyFrameSizes.
				layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.width = 0;
				frameLayouts[i].setLayoutParams(layoutParams);
				frameUsed[i] = false;
				// A second generator is refused: its frame is hidden, not marked used, and a toast
				// tells the user. The first FG met in spinner order keeps its frame.
				if (selectedItem != null && selectedItem.tag != null && hasGenerator && "FG".equals(selectedItem.label)) {
					frameLayouts[i].setVisibility(View.GONE);
					GuiUtil.showToastLong(this, "Sorry, max. 1 FG");
				} else if (selectedItem != null && selectedItem.tag != null) {
					frameUsed[i] = true;
					hasGenerator |= "FG".equals(selectedItem.label);
					frameLayouts[i].setVisibility(View.VISIBLE);
					Class fragmentClass = (Class) selectedItem.tag;
					// The tag holds a Class, so the fragment is created by reflection through its
					// public no-argument constructor; each nested fragment class below relies on
					// the implicit one.
					Fragment fragment = (Fragment) fragmentClass.getConstructor().newInstance();
					Bundle bundle = new Bundle();
					// Counts instances per fragment class in this pass. With RTA in frames 00 and
					// 01 and SPG in frame 10, the two RTA fragments get 1 and 2 and the
					// spectrogram gets 1. They later read config_rta_1.xml, config_rta_2.xml and
					// config_spg_1.xml.
					int count = instanceCounts.get(fragmentClass.getName()) == null ? 0
							: ((Integer) instanceCounts.get(fragmentClass.getName())).intValue();
					int instance = count + 1;
					instanceCounts.put(fragmentClass.getName(), instance);
					bundle.putInt("INSTANCE_0123", instance);
					fragment.setArguments(bundle);
					// replace removes whatever fragment the frame held before, so changing a
					// spinner drops the old fragment, whose onPause then saves its settings.
					transaction.replace(frameLayouts[i].getId(), fragment);
					transaction.setReorderingAllowed(true);
					// Labels are collected in frame order with a trailing space, which is trimmed
					// below before the caption is saved.
					captions = captions + selectedItem.label + " ";
				} else {
					frameLayouts[i].setVisibility(View.GONE);
				}
			}
			// Row 0 always stays visible. Row 1 shows when frame 10 or 11 is used, and row 2 when
			// frame 20 or 21 is used.
			framesRow0Layout.setVisibility(View.VISIBLE);
			framesRow1Layout.setVisibility(!frameUsed[2] && !frameUsed[3] ? View.GONE : View.VISIBLE);
			framesRow2Layout.setVisibility(frameUsed[4] || frameUsed[5] ? View.VISIBLE : View.GONE);
			// commit only schedules the transaction; the new fragments run onCreateView and
			// onResume afterwards, not during this method.
			transaction.commit();
			ViewGroup.LayoutParams layoutParams = framesRow0Layout.getLayoutParams();
			// The width of row 0 becomes the maximum of all three width sliders. Before the first
			// layout pass a view reports width 0, which makes every reset width 0.
			int width = framesRow0Layout.getWidth();
			frameWidthSlider3.maxValue = width;
			frameWidthSlider2.maxValue = width;
			frameWidthSlider1.maxValue = width;
			// 149 marks a size that has not been set and is derived from the frame size
			boolean resetWidth1 = resetSizes || frameWidthSlider1.value == 149.0;
			// A width or height is recomputed when the caller asks for it or when the stored value
			// is the unset marker.
			boolean resetWidth2 = resetSizes || frameWidthSlider2.value == 149.0;
			boolean resetWidth3 = resetSizes || frameWidthSlider3.value == 149.0;
			boolean resetHeight1 = resetSizes || frameHeightSlider1.value == 149.0;
			boolean resetHeight2 = resetSizes || frameH2Slider.value == 149.0;
			// Reset widths split the row. With a row width of 1000, both frames used gives the
			// left frame 500, only the right frame used gives 1000, and otherwise 0. Values that
			// are not reset are kept as they were.
			frameWidthSlider1.value = resetWidth1 ? (frameUsed[0] && frameUsed[1] ? width / 2 : frameUsed[1] ? width : 0) : frameWidthSlider1.value;
			frameWidthSlider2.value = resetWidth2 ? (frameUsed[2] && frameUsed[3] ? width / 2 : frameUsed[3] ? width : 0) : frameWidthSlider2.value;
			frameWidthSlider3.value = resetWidth3 ? (frameUsed[4] && frameUsed[5] ? width / 2 : frameUsed[5] ? width : 0) : frameWidthSlider3.value;
			// The height comes from the row 0 layout params rather than a measured size. With a
			// value of 900, row 1 gets 450 and row 2 gets 0 when row 2 is unused; both get 300
			// when row 2 is used.
			int height = layoutParams.height;
			frameHeightSlider1.value = resetHeight1 ? (!frameUsed[4] && !frameUsed[5] ? height / 2 : height / 3) : frameHeightSlider1.value;
			frameH2Slider.value = resetHeight2 ? (!frameUsed[4] && !frameUsed[5] ? 0 : height / 3) : frameH2Slider.value;
			String caption = !captions.isEmpty() && captions.endsWith(" ") ? captions.substring(0, captions.length() - 1) : captions;
			// Stores the caption under the current layout index, where getButtonCaption finds it
			// before falling back to the frame types.
			SharedPreferences.Editor editor = getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE).edit();
			editor.putString("BUTTON_RTA_CAPTION_" + layoutIndex, caption);
			editor.apply();
			applyFrameSizes();
		} catch (Exception e) {
			FileUtils.logError(this, "RTA", "35239 fragmentsToFrames(" + caller + ")", e);
		}
	}

	/**
	 * Copies the activity settings map into the static settings objects and the overlay widgets.
	 * It needs the map filled by writeSettingsMap and loadConfigFile and the views bound in
	 * onStart, which is the order onResume uses. String values are read by cast, so a missing key
	 * leaves a null value.
	 */
	public final void refreshSettingsUi() {
		try {
			updatingUi = true;
			SettingKeys.trackScreen(this, "RealtimeActivity");

			// All four layouts are loaded into the static arrays, not only the active one, because
			// getButtonCaption reads them by layout index. Only the active layout drives the
			// sliders and spinners below.
			for (int i = 0; i < 4; ++i) {
				IntSetting.loadInto(settings, widthFrames01[i]);
				IntSetting.loadInto(settings, widthFrames11[i]);
				IntSetting.loadInto(settings, widthFrames21[i]);
				IntSetting.loadInto(settings, heightFrames10[i]);
				IntSetting.loadInto(settings, heightFrames20[i]);

				windowTypes00[i].value = (String)settings.get(windowTypes00[i].key);
				windowTypes01[i].value = (String)settings.get(windowTypes01[i].key);
				windowTypes10[i].value = (String)settings.get(windowTypes10[i].key);
				windowTypes11[i].value = (String)settings.get(windowTypes11[i].key);
				windowTypes20[i].value = (String)settings.get(windowTypes20[i].key);
				windowTypes21[i].value = (String)settings.get(windowTypes21[i].key);
			}
			layoutLabelView.setText("Layout " + (layoutIndex + 1));
			frameWidthSlider1.value = widthFrames01[layoutIndex].value;
			frameWidthSlider2.value = widthFrames11[layoutIndex].value;
			frameWidthSlider3.value = widthFrames21[layoutIndex].value;
			frameHeightSlider1.value = heightFrames10[layoutIndex].value;
			frameH2Slider.value = heightFrames20[layoutIndex].value;

			// Selecting by text picks the spinner item whose label equals the stored value. The
			// spinners' selection listeners may fire here while updatingUi is still true.
			GuiUtil.selectSpinnerByText(frameSpinners[0], windowTypes00[layoutIndex].value);
			GuiUtil.selectSpinnerByText(frameSpinners[1], windowTypes01[layoutIndex].value);
			GuiUtil.selectSpinnerByText(frameSpinners[2], windowTypes10[layoutIndex].value);
			GuiUtil.selectSpinnerByText(frameSpinners[3], windowTypes11[layoutIndex].value);
			GuiUtil.selectSpinnerByText(frameSpinners[4], windowTypes20[layoutIndex].value);
			GuiUtil.selectSpinnerByText(frameSpinners[5], windowTypes21[layoutIndex].value);
			IntSetting.loadInto(settings, fftLengthSetting);
			TextView label = (TextView)findViewById(ViewIds.textViewRTAOverlaySpaFFTLenValue);
			label.setText("" + fftLengthSetting.value);
			// The seek bar moves to the index whose table value equals the setting. A stored value
			// not in the table, such as 256, leaves the progress where it was, while the label
			// still shows the value.
			for(int l = 0; l < fftLengths.length; l++)
				if(fftLengths[l] == fftLengthSetting.value)
					fftLengthSeekBar.setProgress(l);

			IntSetting.loadInto(settings, fftAverageSetting);
			TextView label2 = (TextView)findViewById(ViewIds.textViewRTAOverlayFFTAvgValue);
			label2.setText(String.format(Locale.ENGLISH, "%d", fftAverageSetting.value));
			for(int l = 0; l < fftAverages.length; l++)
				if(fftAverages[l] == fftAverageSetting.value)
					fftAverageSeekBar.setProgress(l);

			IntSetting.loadInto(settings, fftStartEachSetting);
			TextView label3 = (TextView)findViewById(ViewIds.textViewRTAOverlayFFTStartEachValue);
			label3.setText(String.format(Locale.ENGLISH, "%d", fftStartEachSetting.value));
			for(int l = 0; l < fftStartSteps.length; l++)
				if(fftStartSteps[l] == fftStartEachSetting.value)
					fftStartSeekBar.setProgress(l);

			fftWindowSetting.value = (String)settings.get(fftWindowSetting.key);

			// The microphone status comes back as HTML and is rendered with Html.fromHtml.
			String text = ChannelHelperDialog.buildStatusHtml(null, this);
			micInfoView.setText(Html.fromHtml(text, 0, null, null));

			// Button text and checked state both follow the weighting: 1 shows dBA with the button
			// checked, and 0 shows dB unchecked.
			IntSetting.loadInto(settings, dBWeightingSetting);
			dBButton.setText(dBWeightingSetting.value == 0 ? "dB" : "dBA");
			GuiUtil.setButtonChecked(dBToggleGroup, dBButton.getId(), dBWeightingSetting.value == 1);
		}
		finally {
			updatingUi = false;
		}
	}

	/**
	 * Bundles the shared FFT settings and the selected microphones for the capture start. The
	 * window name is turned into a type by FftWindows.applyWindow. The left microphone is read
	 * from "mic_selected_mono" when PluginDataManager.retryCount is 1 and from "mic_selected_L"
	 * otherwise; the right one always comes from "mic_selected_R", with null when nothing is
	 * stored.
	 */
	public final FftConfig createFftConfig() {
		int windowType = FftWindows.applyWindow(fftWindowSetting.value);
		String micLeft = SetupPreferenceActivity.getPrefString(this, "mic_selected_".concat(PluginDataManager.retryCount == 1 ? "mono" : "L"), null);
		String micRight = SetupPreferenceActivity.getPrefString(this, "mic_selected_R", null);
		return new FftConfig(fftLengthSetting.value, windowType, fftAverageSetting.value, fftStartEachSetting.value, micLeft, micRight);
	}

	// mode 1 puts the defaults into the map, any other mode the current values
	public final void writeSettingsMap(int mode) {
		// onResume calls this with 1 so that every key exists with its default before
		// loadConfigFile runs, since that method ignores keys the map lacks. onPause calls it with
		// 2 to store the current values. Integer settings go through DspOptionNames.appendAndPut
		// with their key; string settings are put directly.
		boolean forceDefaults = mode == 1;
		for(int i = 0; i < 4; i++) {
			// Frame sizes have no separate default here: mode 1 writes the unset marker 149 for
			// every layout.
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? 149 : widthFrames01[i].value, "", settings, widthFrames01[i].key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? 149 : widthFrames11[i].value, "", settings, widthFrames11[i].key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? 149 : widthFrames21[i].value, "", settings, widthFrames21[i].key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? 149 : heightFrames10[i].value, "", settings, heightFrames10[i].key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? 149 : heightFrames20[i].value, "", settings, heightFrames20[i].key);
			settings.put(windowTypes00[i].key, forceDefaults ? windowTypes00[i].defaultValue : windowTypes00[i].value);
			settings.put(windowTypes01[i].key, forceDefaults ? windowTypes01[i].defaultValue : windowTypes01[i].value);
			settings.put(windowTypes10[i].key, forceDefaults ? windowTypes10[i].defaultValue : windowTypes10[i].value);
			settings.put(windowTypes11[i].key, forceDefaults ? windowTypes11[i].defaultValue : windowTypes11[i].value);
			settings.put(windowTypes20[i].key, forceDefaults ? windowTypes20[i].defaultValue : windowTypes20[i].value);
			settings.put(windowTypes21[i].key, forceDefaults ? windowTypes21[i].defaultValue : windowTypes21[i].value);
		}

		DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? fftLengthSetting.defaultValue : fftLengthSetting.value, "", settings, fftLengthSetting.key);
		DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? fftAverageSetting.defaultValue : fftAverageSetting.value, "", settings, fftAverageSetting.key);
		DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? fftStartEachSetting.defaultValue : fftStartEachSetting.value, "", settings, fftStartEachSetting.key);
		DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? dBWeightingSetting.defaultValue : dBWeightingSetting.value, "", settings, dBWeightingSetting.key);
		settings.put(fftWindowSetting.key, forceDefaults ? fftWindowSetting.defaultValue : fftWindowSetting.value);
	}

	/**
	 * Replaces values in the given map with those from an XML file in the config directory. A name
	 * containing %d is formatted with the instance index, so "config_rta_%d.xml" and 2 read
	 * config_rta_2.xml, while "realtimeconfig.xml" with -1 stays unchanged. Elements whose name is
	 * not already a key are skipped, which is why callers fill the defaults first.
	 */
	public final void loadConfigFile(Hashtable settings, String templateName, int instanceIndex) {
		if(templateName.indexOf("%d") >= 0)
			templateName = String.format(templateName, instanceIndex);
		Vector temp = new Vector();
		FileUtils.loadXmlToList(this, SettingKeys.configDir, templateName, temp);
		for(Object el : temp) {
			XmlElement key = (XmlElement)el;
			if(settings.get(key.name) != null)
				settings.put(key.name, key.value);
		}
	}

	/**
	 * Sets the active layout's five size settings and sliders to the unset marker 149. The next
	 * applyFragmentFrames call then recomputes them from the used frames, even when it is called
	 * without resetSizes.
	 */
	public final void resetFrameSizes() {
		widthFrames01[layoutIndex].value = 149;
		widthFrames11[layoutIndex].value = 149;
		widthFrames21[layoutIndex].value = 149;
		heightFrames10[layoutIndex].value = 149;
		heightFrames20[layoutIndex].value = 149;

		frameH2Slider.value = 149;
		frameHeightSlider1.value = 149;
		frameWidthSlider3.value = 149;
		frameWidthSlider2.value = 149;
		frameWidthSlider1.value = 149;
	}

	/**
	 * Starts or stops capture. Starting sizes the buffer from the largest table entries: 16
	 * averages plus 6 gives 22, times the 8192-sample start step plus one 8192-sample FFT is
	 * 188416 samples, doubled to 376832. Two channels, FL and FR, are requested when
	 * PluginDataManager.retryCount is 2, and a single mono channel otherwise. Stopping only clears
	 * isRunning on the current thread and drops the reference; it does not wait for the thread to
	 * end.
	 */
	public final void setMeasurementRunning(boolean start) {
		if (start) {
			SetupPreferenceActivity.cachedSampleRate = 0;
			int maxFftLength = fftLengths[fftLengths.length - 1];
			int averages = fftAverages[fftAverages.length - 1] + 6;
			int bufferSize = (averages * fftStartSteps[fftStartSteps.length - 1] + maxFftLength) * 2;
			Vector channels = PluginDataManager.retryCount == 2 ? ChannelLayout.vectorOf(Channel.FL, Channel.FR) : ChannelLayout.vectorOf(Channel.Mono);
			AudioController.getInstance().start(this, this, 10, channels, bufferSize, createFftConfig(), ChannelHelperDialog.getChannelHelper(this).getSelectedMicrophone(), "RTA");
			return;
		}
		RecordingThread thread = AudioController.currentThread;
		if (thread != null) {
			thread.isRunning = false;
		}
		AudioController.currentThread = null;
	}

	/**
	 * Writes the five slider values of the active layout back into the static size settings,
	 * truncated to int, and applies them. The height sliders set the heights of rows 1 and 2, and
	 * the width sliders set the widths of the left frames 0, 2 and 4. The right frames keep the
	 * width 0 set in applyFragmentFrames; inside a ConstraintLayout that means their size follows
	 * their constraints. Row 0 keeps its own height.
	 */
	public final void applyFrameSizes() {
		widthFrames01[layoutIndex].value = (int) frameWidthSlider1.value;
		widthFrames11[layoutIndex].value = (int) frameWidthSlider2.value;
		widthFrames21[layoutIndex].value = (int) frameWidthSlider3.value;
		heightFrames10[layoutIndex].value = (int) frameHeightSlider1.value;
		heightFrames20[layoutIndex].value = (int) frameH2Slider.value;
		ViewGroup.LayoutParams row1Params = framesRow1Layout.getLayoutParams();
		row1Params.height = (int) frameHeightSlider1.value;
		framesRow1Layout.setLayoutParams(row1Params);
		ViewGroup.LayoutParams row2Params = framesRow2Layout.getLayoutParams();
		row2Params.height = (int) frameH2Slider.value;
		framesRow2Layout.setLayoutParams(row2Params);
		ViewGroup.LayoutParams frame0Params = frameLayouts[0].getLayoutParams();
		frame0Params.width = (int) frameWidthSlider1.value;
		frameLayouts[0].setLayoutParams(frame0Params);
		ViewGroup.LayoutParams frame2Params = frameLayouts[2].getLayoutParams();
		frame2Params.width = (int) frameWidthSlider2.value;
		frameLayouts[2].setLayoutParams(frame2Params);
		ViewGroup.LayoutParams frame4Params = frameLayouts[4].getLayoutParams();
		frame4Params.width = (int) frameWidthSlider3.value;
		frameLayouts[4].setLayoutParams(frame4Params);
	}

	/**
	 * Writes every entry of the map as one XML element under a "root" element, with the file name
	 * formatted as in loadConfigFile. Values are cast to String, so the map must hold only
	 * strings; any failure, including a cast failure, is logged and not rethrown.
	 */
	public final void saveConfigFile(Hashtable settings, String templateName, int instanceIndex) {
		try {
			if(templateName.indexOf("%d") >= 0)
				templateName = String.format(templateName, instanceIndex);
			Vector elements = new Vector();
			for (String key : (Set<String>) settings.keySet()) {
				String value = (String) settings.get(key);
				elements.add(new XmlElement(key, value));
			}
			FileUtils.writeXmlFile(this, SettingKeys.configDir, templateName, "root", elements);
		} catch (Exception e) {
			FileUtils.logError(this, "RTA", "56006 ", e);
		}
	}

	/**
	 * Forwards a level reading to every registered fragment. Each call has its own try block, so a
	 * fragment that throws, for example after its view is gone, is logged with a rate limit while
	 * the remaining fragments still get the reading.
	 */
	@Override
	public final void onMeterLevel(double peak, double peakFrequency, double rms, double level, Channel channel) {
		for (MeterListener listener : (Vector<MeterListener>) fragmentListeners) {
			try {
				listener.onMeterLevel(peak, peakFrequency, rms, level, channel);
			} catch (Exception e) {
				FileUtils.logErrorLimited(this, "RTA", "16518 peakAndRms2Gui, vermutlich Fragment geschlossen ", e, "peakAndRms2Gui2", 1);
			}
		}
	}

	/**
	 * Forwards each audio block to every registered fragment without a guard. An exception from
	 * one fragment therefore reaches the caller and skips the fragments after it.
	 */
	@Override
	public final void onAudioBlock(double[] block, Channel channel) {
		for (MeterListener listener : (Vector<MeterListener>) fragmentListeners) {
			listener.onAudioBlock(block, channel);
		}
	}

	/**
	 * Returns the weighting setting: 0 for dB, 1 for dBA.
	 */
	@Override
	public final double getDelay() {
		return dBWeightingSetting.value;
	}

	/**
	 * Ignores its arguments and returns a new vector holding both static generator settings
	 * objects, built while holding the FrOverlayFragment class lock.
	 */
	@Override
	public final Vector createProcessors(String name, Vector subscribedChannels, int count) {
		synchronized (FrOverlayFragment.class) {
			Vector processors = new Vector();
			Collections.addAll(processors, GeneratorFragment.waveGenerators);
			return processors;
		}
	}

	/**
	 * Picks the layout from the SHOW_VIEW extra before the view is created. The extra is parsed as
	 * an int and compared with the four analyser button ids; a missing or unparsable extra keeps
	 * the first button's id and so layout 0. The orientation stored as ORIENTATION1 to
	 * ORIENTATION4 is requested before super.onCreate. LANDSCAPE, the default, gives sensor
	 * landscape, PORTRAIT gives portrait, and any other value lets the user rotate.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		final String stringExtra = getIntent().getStringExtra("SHOW_VIEW");
		int mode = ViewIds.buttonExpertAnalyzerOsci1;
		try {
			mode = Integer.parseInt(stringExtra);
		}
		catch(Exception ignore) {}
		layoutIndex = 0;
		if(mode == ViewIds.buttonExpertAnalyzerOsci1) {
		}
		else if(mode == ViewIds.buttonExpertAnalyzerOsci2) layoutIndex = 1;
		else if(mode == ViewIds.buttonExpertAnalyzerOsci3) layoutIndex = 2;
		else if(mode == ViewIds.buttonExpertAnalyzerOsci4) layoutIndex = 3;

		SharedPreferences p = getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
		String ois = p.getString("ORIENTATION" + (layoutIndex + 1), "LANDSCAPE");
		if("LANDSCAPE".equals(ois))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		else if("PORTRAIT".equals(ois))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_realtime);
	}

	/**
	 * Signals capture to stop, then stores the current values into the map and writes
	 * realtimeconfig.xml.
	 */
	@Override
	public final void onPause() {
		super.onPause();
		setMeasurementRunning(false);
		writeSettingsMap(2);
		saveConfigFile(settings, "realtimeconfig.xml", -1);
	}

	/**
	 * Restores state in a fixed order: defaults into the map, the saved file over them, values
	 * into widgets, the FFT window, the frame fragments, then the capture start, so capture gets
	 * the loaded FFT settings. A redraw is posted 100 ms later on the main thread, and a dialog
	 * the user can dismiss for good is shown.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		FileUtils.logSetting(this, true, "RTA", 1, "onResume");
		writeSettingsMap(1);
		loadConfigFile(settings, "realtimeconfig.xml", -1);
		refreshSettingsUi();
		FftWindows.applyWindow(fftWindowSetting.value);
		applyFragmentFrames("onResume", false);
		setMeasurementRunning(true);
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedRedraw(2, this), 100L);

		GuiUtil.showDontShowAgainDialog(this, "", getString(StringResourceIds.you_can_change), "you_can_change");
	}

	/**
	 * Binds all views and builds listeners, sliders and adapters; it runs before onResume, which
	 * relies on these fields. Because onStart runs again after every onStop, the lists are cleared
	 * before refilling, and every listener and slider is created anew. The wait layout is shown
	 * and the overlay panel hidden at this point.
	 */
	@Override
	public final void onStart() {
		super.onStart();
		started = true;
		waitLayout = (LinearLayout) findViewById(ViewIds.linearLayoutRTA_Wait);
		waitLayout.setVisibility(View.VISIBLE);
		frameLayouts = new FrameLayout[6];
		frameLayouts[0] = (FrameLayout) findViewById(ViewIds.frameLayoutRTA00);
		frameLayouts[1] = (FrameLayout) findViewById(ViewIds.frameLayoutRTA01);
		frameLayouts[2] = (FrameLayout) findViewById(ViewIds.frameLayoutRTA10);
		frameLayouts[3] = (FrameLayout) findViewById(ViewIds.frameLayoutRTA11);
		frameLayouts[4] = (FrameLayout) findViewById(ViewIds.frameLayoutRTA20);
		frameLayouts[5] = (FrameLayout) findViewById(ViewIds.frameLayoutRTA21);
		frameSpinners = new Spinner[6];
		frameSpinners[0] = (Spinner) findViewById(ViewIds.spinnerRTAOverlayFrame00);
		frameSpinners[1] = (Spinner) findViewById(ViewIds.spinnerRTAOverlayFrame01);
		frameSpinners[2] = (Spinner) findViewById(ViewIds.spinnerRTAOverlayFrame10);
		frameSpinners[3] = (Spinner) findViewById(ViewIds.spinnerRTAOverlayFrame11);
		frameSpinners[4] = (Spinner) findViewById(ViewIds.spinnerRTAOverlayFrame20);
		frameSpinners[5] = (Spinner) findViewById(ViewIds.spinnerRTAOverlayFrame21);
		frameSeekBars = new SeekBar[6];
		frameSeekBars[1] = (SeekBar) findViewById(ViewIds.seekBarRTAOverlayFrameW01);
		frameSeekBars[3] = (SeekBar) findViewById(ViewIds.seekBarRTAOverlayFrameW11);
		frameSeekBars[5] = (SeekBar) findViewById(ViewIds.seekBarRTAOverlayFrameW21);
		frameSeekBars[2] = (SeekBar) findViewById(ViewIds.seekBarRTAOverlayFrameH1);
		frameSeekBars[3] = (SeekBar) findViewById(ViewIds.seekBarRTAOverlayFrameH1);
		frameSeekBars[4] = (SeekBar) findViewById(ViewIds.seekBarRTAOverlayFrameH2);
		frameSeekBars[5] = (SeekBar) findViewById(ViewIds.seekBarRTAOverlayFrameH2);
		framesRow0Layout = (ConstraintLayout) findViewById(ViewIds.constraintLayoutRTAFrames_Level1_Row0);
		framesRow1Layout = (ConstraintLayout) findViewById(ViewIds.constraintLayoutRTAFrames_Level1_Row1);
		framesRow2Layout = (ConstraintLayout) findViewById(ViewIds.constraintLayoutRTAFrames_Level1_Row2);
		frameOptions.clear();
		frameOptionsWithNone.clear();
		// The "-" entry with a null tag means an empty frame. frameOptions has no such entry and
		// is given only to the spinner of frame 00, so the first frame can never be empty.
		frameOptionsWithNone.add(new LabeledItem(0, null, "-"));
		frameOptions.add(new LabeledItem(0, RtaFragment.class, "RTA"));
		frameOptionsWithNone.add(new LabeledItem(0, RtaFragment.class, "RTA"));
		frameOptions.add(new LabeledItem(0, SpectrogramFragment.class, "SPG"));
		frameOptionsWithNone.add(new LabeledItem(0, SpectrogramFragment.class, "SPG"));
		frameOptions.add(new LabeledItem(0, OscilloscopeFragment.class, "OSZ"));
		frameOptionsWithNone.add(new LabeledItem(0, OscilloscopeFragment.class, "OSZ"));
		frameOptions.add(new LabeledItem(0, GeneratorFragment.class, "FG"));
		frameOptionsWithNone.add(new LabeledItem(0, GeneratorFragment.class, "FG"));
		overlayLayout = (ConstraintLayout) findViewById(ViewIds.constraintLayoutOverlayRTA);
		overlayLayout.setVisibility(View.GONE);
		framesLayout0 = (ConstraintLayout) findViewById(ViewIds.constraintLayoutRTAFrames0);
		ConstraintLayout buttonsLayout = (ConstraintLayout) findViewById(ViewIds.constraintLayoutRTAbtns);
		buttonScrollView = (ScrollView) findViewById(ViewIds.scrollViewRTAbtns);
		MaterialButtonToggleGroup startStopGroup = (MaterialButtonToggleGroup) findViewById(ViewIds.materialButtonToggleGroupRTAstartStop);
		Button startStopButton = (Button) findViewById(IdRes.buttonRTAstartStop);
		startStopGroup.addOnButtonCheckedListener(new ButtonCheckedListener2(5, startStopButton));
		findViewById(IdRes.buttonRTAOverlayClose).setOnClickListener(new RealtimeClickListener(this, 1));
		findViewById(IdRes.buttonRTAset).setOnClickListener(new RealtimeClickListener(this, 2));
		int[] switchButtonIds = {IdRes.buttonRTASwitchToView1, IdRes.buttonRTASwitchToView2, IdRes.buttonRTASwitchToView3,
				IdRes.buttonRTASwitchToView4};
		// The four layout buttons show the captions from getButtonCaption and each gets a
		// ViewSwitchClickListener with its index 0 to 3.
		for (int i = 0; i < 4; i++) {
			Button switchButton = (Button) findViewById(switchButtonIds[i]);
			switchButton.setText(getButtonCaption(this, i));
			switchButton.setOnClickListener(new ViewSwitchClickListener(this, i, 3));
		}
		findViewById(IdRes.buttonRTAhome).setOnClickListener(new RealtimeClickListener(this, 3));
		layoutLabelView = (TextView) findViewById(ViewIds.textViewRTAOverlayLayout);
		TextView sampleRateView = (TextView) findViewById(ViewIds.textViewRTAOverlaySampleRateVALUE);
		sampleRateView.setText("" + SetupPreferenceActivity.getSampleRate(this));
		findViewById(IdRes.buttonRTAOverlaySampleRateChange).setOnClickListener(new RealtimeClickListener(this, 4));
		fftLengthSeekBar = (SeekBar) findViewById(ViewIds.seekBarRTAOverlaySpaFFTLen);
		fftStartSeekBar = (SeekBar) findViewById(ViewIds.seekBarRTAOverlayFFTStartEach);
		fftAverageSeekBar = (SeekBar) findViewById(ViewIds.seekBarRTAOverlayFFTAvg);
		SeekBarChangeHandler2 seekBarListener = new SeekBarChangeHandler2(5, this);
		// Each FFT seek bar runs from 0 to the last index of its table, here 0 to 4.
		fftLengthSeekBar.setMax(fftLengths.length - 1);
		fftStartSeekBar.setMax(fftStartSteps.length - 1);
		fftAverageSeekBar.setMax(fftAverages.length - 1);
		fftLengthSeekBar.setOnSeekBarChangeListener(seekBarListener);
		fftStartSeekBar.setOnSeekBarChangeListener(seekBarListener);
		fftAverageSeekBar.setOnSeekBarChangeListener(seekBarListener);
		windowNames.clear();
		// The nine window types map one to one to display names. The default branch throws, but it
		// cannot be reached with this array.
		int[] windowTypes = {1, 2, 3, 4, 5, 6, 7, 8, 9};
		for (int i = 0; i < windowTypes.length; i++) {
			String name;
			switch (windowTypes[i]) {
				case 1:
					name = "Bartlett";
					break;
				case 2:
					name = "Hanning";
					break;
				case 3:
					name = "Hamming";
					break;
				case 4:
					name = "Blackman";
					break;
				case 5:
					name = "Blackman Harris";
					break;
				case 6:
					name = "Kaiser, a=2.0";
					break;
				case 7:
					name = "Kaiser, a=3.0";
					break;
				case 8:
					name = "Kaiser, a=4.0";
					break;
				case 9:
					name = "Rectangular";
					break;
				default:
					throw null;
			}
			windowNames.add(new LabeledItem(0, null, name));
		}
		findViewById(IdRes.buttonRTAOverlayBenchmark).setOnClickListener(new RealtimeClickListener(this, 5));
		fftWindowSpinner = (Spinner) findViewById(ViewIds.spinnerRTAOverlayFFTWindow);
		ArrayAdapter<LabeledItem> windowAdapter = new ArrayAdapter<LabeledItem>(this, LayoutResources.spinner_item_blue_text, windowNames);
		windowAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fftWindowSpinner.setAdapter(windowAdapter);
		fftWindowSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
		dBToggleGroup = (MaterialButtonToggleGroup) findViewById(ViewIds.materialButtonToggleGroupRTAOverlay_dB_dBA);
		dBButton = (Button) findViewById(IdRes.buttonRTAOverlay_dB_dBA);
		dBToggleGroup.addOnButtonCheckedListener(new ButtonCheckedListener2(6, this));
		orientationToggleGroup = (MaterialButtonToggleGroup) findViewById(ViewIds.materialButtonToggleGroupRTAOverlayPortraitLandscape);
		SharedPreferences prefs = getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE);
		String orientationKey = "ORIENTATION" + (layoutIndex + 1);
		// The orientation toggle shows landscape when the stored value is LANDSCAPE or missing,
		// and portrait for any other stored value, including the free-rotation case that onCreate
		// handles.
		int checkedId = "LANDSCAPE".equals(prefs.getString(orientationKey, "LANDSCAPE")) ? IdRes.buttonRTAOverlayLandscape
				: IdRes.buttonRTAOverlayPortrait;
		GuiUtil.setButtonChecked(orientationToggleGroup, checkedId, true);
		orientationToggleGroup.addOnButtonCheckedListener(new ButtonCheckedListener(this, 1, orientationKey));
		// The display size caps the size sliders 150 px below the screen size: a 1080 by 2340
		// pixel display gives 930 for widths and 2190 for heights. displayMetrics is also read by
		// the oscilloscope fragment for its grid spacing.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int maxWidth = displayMetrics.widthPixels - 150;
		int maxHeight = displayMetrics.heightPixels - 150;
		// The five size sliders are built alike, with the same overlay, hint view and delegating
		// listener to this activity. They differ only in seek bar id, the minimum taken from the
		// per-layout setting, and the screen-derived maximum for width or height.
		frameWidthSlider1 = new AdjustState(this, overlayLayout, ViewIds.seekBarRTAOverlayFrameW01, widthFrames01[layoutIndex].minValue, maxWidth, 149.0, 10.0, 0, ViewIds.textViewRTAOverlayHint,
				200, null, 0, new DelegatingListener(16, this));
		frameWidthSlider2 = new AdjustState(this, overlayLayout, ViewIds.seekBarRTAOverlayFrameW11, widthFrames11[layoutIndex].minValue, maxWidth, 149.0, 10.0, 0, ViewIds.textViewRTAOverlayHint,
				200, null, 0, new DelegatingListener(16, this));
		frameWidthSlider3 = new AdjustState(this, overlayLayout, ViewIds.seekBarRTAOverlayFrameW21, widthFrames21[layoutIndex].minValue, maxWidth, 149.0, 10.0, 0, ViewIds.textViewRTAOverlayHint,
				200, null, 0, new DelegatingListener(16, this));
		frameHeightSlider1 = new AdjustState(this, overlayLayout, ViewIds.seekBarRTAOverlayFrameH1, heightFrames10[layoutIndex].minValue, maxHeight, 149.0, 10.0, 0, ViewIds.textViewRTAOverlayHint,
				200, null, 0, new DelegatingListener(16, this));
		frameH2Slider = new AdjustState(this, overlayLayout, ViewIds.seekBarRTAOverlayFrameH2, heightFrames20[layoutIndex].minValue, maxHeight, 149.0, 10.0, 0, ViewIds.textViewRTAOverlayHint,
				200, null, 0, new DelegatingListener(16, this));
		// Frame 00 gets the adapter without "-", and all other spinners get the one with it. Every
		// spinner gets a SpinnerSelectionListener with code 1.
		ArrayAdapter<LabeledItem> firstFrameAdapter = new ArrayAdapter<LabeledItem>(this, LayoutResources.spinner_item_blue_text, frameOptions);
		ArrayAdapter<LabeledItem> frameAdapter = new ArrayAdapter<LabeledItem>(this, LayoutResources.spinner_item_blue_text, frameOptionsWithNone);
		frameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (Spinner spinner : frameSpinners) {
			spinner.setAdapter(spinner.getId() == ViewIds.spinnerRTAOverlayFrame00 ? firstFrameAdapter : frameAdapter);
			spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));
		}
		// Orientation 1 is Configuration.ORIENTATION_PORTRAIT. In portrait the frames are chained
		// above the button scroll view at full width; in landscape they sit to its left at full
		// height, with the buttons as wide as the set button's minimum width. The value -1 is
		// ConstraintLayout's UNSET and clears the constraint used by the other arrangement.
		int orientation = getResources().getConfiguration().orientation;
		ConstraintLayout.LayoutParams framesParams = (ConstraintLayout.LayoutParams) framesLayout0.getLayoutParams();
		ConstraintLayout.LayoutParams buttonsParams = (ConstraintLayout.LayoutParams) buttonScrollView.getLayoutParams();
		if (orientation == 1) {
			// portrait: frames above the buttons
			framesParams.endToStart = -1;
			framesParams.topToTop = ((ViewGroup) framesLayout0.getParent()).getId();
			framesParams.startToStart = -1;
			framesParams.bottomToTop = ViewIds.scrollViewRTAbtns;
			framesParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			framesParams.height = 0;
			buttonsParams.startToEnd = -1;
			buttonsParams.bottomToBottom = ((ViewGroup) buttonScrollView.getParent()).getId();
			buttonsParams.endToEnd = -1;
			buttonsParams.topToBottom = ViewIds.constraintLayoutRTAFrames0;
			buttonsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			buttonsParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			// landscape: frames left of the buttons
			framesParams.startToStart = ((ViewGroup) framesLayout0.getParent()).getId();
			framesParams.bottomToTop = -1;
			framesParams.endToStart = ViewIds.scrollViewRTAbtns;
			framesParams.topToTop = -1;
			framesParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			framesParams.width = 0;
			buttonsParams.startToEnd = ViewIds.constraintLayoutRTAFrames0;
			buttonsParams.bottomToBottom = -1;
			buttonsParams.endToEnd = ((ViewGroup) buttonScrollView.getParent()).getId();
			buttonsParams.topToBottom = -1;
			float density = getResources().getDisplayMetrics().density;
			buttonsParams.width = findViewById(IdRes.buttonRTAset).getMinimumWidth();
			buttonsParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		micInfoView = (TextView) findViewById(ViewIds.textViewRTAOverlay_micInfo);
		findViewById(IdRes.buttonRTAOverlay_micConfig).setOnClickListener(new RealtimeClickListener(this, 0));
		overlayHintView = (TextView) findViewById(ViewIds.textViewRTAOverlayHint);
		overlayHintView.setOnClickListener(new ClickListenerNoOp(3));
		errorMessageView = (TextView) findViewById(ViewIds.textViewRTAErrorMessage);
		// The changed params take effect only once they are set back on the views here.
		framesLayout0.setLayoutParams(framesParams);
		buttonScrollView.setLayoutParams(buttonsParams);
	}

	@Override
	public final void onStop() {
		super.onStop();
		SettingKeys.trackEvent(this, null, "RealtimeActivity.stop");
	}

	/**
	 * Raw PCM blocks are ignored; the fragments work from the processed blocks and level readings.
	 */
	@Override
	public final void onPcmData(short[] data) {}

	@Override
	public final void showToast(final String s) {
		GuiUtil.showToastLong(this, s);
	}

	/**
	 * An empty string hides the error view; any other text is shown in it.
	 */
	@Override
	public final void setConnectionInfo(final String value) {
		boolean xmas = value.isEmpty();
		if (xmas == false) {
			errorMessageView.setText(value);
			errorMessageView.setVisibility(View.VISIBLE);
		} else
			errorMessageView.setVisibility(TextView.GONE);
	}

	@Override
	public final void onChannelsChanged(Vector add, Vector old, long audioOutputState) {}

	/**
	 * Spectrum analyser frame. Audio blocks of the chosen channel are optionally smoothed into
	 * frequency bands and written into one plot series, offset by the microphone gauge; level
	 * readings draw a bar at the left edge and update the peak and RMS texts. A target curve and a
	 * frequency cursor can be overlaid as tagged series. Settings live in the fragment's own map
	 * and in a file per instance number.
	 */
	public static class RtaFragment extends Fragment implements MeterListener {

		/**
		 * Radio buttons in target-curve order, with the off button first; refreshControls and
		 * updateTargetCurve convert between this index and the curve number by an offset of one.
		 */
		public static final int[] radioButtonIds = {
				ViewIds.radioButtonRTAOverlayTargetCurveOFF,
				ViewIds.radioButtonRTAOverlayTargetCurveHouse1,
				ViewIds.radioButtonRTAOverlayTargetCurveHouse2,
				ViewIds.radioButtonRTAOverlayTargetCurveHouse3,
				ViewIds.radioButtonRTAOverlayTargetCurveNeutral,
				ViewIds.radioButtonRTAOverlayTargetCurveHarmanInt,
				ViewIds.radioButtonRTAOverlayTargetCurveBruelKjaer,
				ViewIds.radioButtonRTAOverlayTargetCurveEBU,
				ViewIds.radioButtonRTAOverlayTargetCurveTooleUnTr,
				ViewIds.radioButtonRTAOverlayTargetCurveTooleTr,
		};

		public LinearLayout overlayLayout;
		public int instanceIndex;
		public MaterialButtonToggleGroup leftRightToggle;
		public XYPlot plot;
		public FloatingActionButton plusButton, minusButton, upButton, downButton;
		/**
		 * Series that holds the spectrum. It is recreated on each resume by
		 * createSetOfCurvesSeries and resized whenever the number of values changes.
		 */
		public FixedSizeEditableXYSeries2 setOfCurvesSeries;
		/**
		 * Two-point vertical bar that shows the current level at the left edge of the plot.
		 */
		public FixedSizeEditableXYSeries2 measuredSeries;
		public TextView hintView, peakView, currentView, rmsView;
		public Spinner frWeightingSpinner;
		public AdjustState targetCurveSlider;
		public AdjustState cursorSlider;
		public Thread updateThread;
		public Button resetButton;
		public RealtimeActivity activity;
		public ObjectAnimator resetAnimator;
		public final Hashtable settings = new Hashtable();
		public boolean settingsLoaded = true;

		/**
		 * Smoothing is stored by label; the default is the label of FRSMOO.OCT_24.
		 */
		public final StringSetting smoothingSetting = new StringSetting("frSmmothingRta", "FR Smoothing", "FR Glättung", FRSMOO.OCT_24.getLabel());
		public final StringSetting micChannelSetting = new StringSetting("micChannelRtRta", "Mic Ch. (if stereo)", "Mic Ch. (wenn stereo)", "L");
		/**
		 * -1 means no target curve; 0 to 9 name a curve.
		 */
		public final IntSetting targetCurveSetting = new IntSetting(-1, 9, -1, "targetCurveRtRta", "Target Curve", "Target Curve");
		public final IntSetting targetCurvePositionSetting = new IntSetting(-120, 99, 0, "targetCurvePositionRtRta", "Target Curve Position", "Target Curve Position");
		public final IntSetting fMinSetting = new IntSetting(2, 200, 20, "fMinHzRtaRtRta", "Hz Min", "Hz Min");
		public final IntSetting fMaxSetting = new IntSetting(2000, 80000, 20000, "fMaxHzRtaRtRta", "Hz Max", "Hz Max");
		public final IntSetting dBMinSetting = new IntSetting(-120, -30, -120, "dBMinRtaRtRta", "dB Min", "dB Min");
		public final IntSetting dBMaxSetting = new IntSetting(-20, 10, 0, "dBMaxRtaRtRta", "dB Max", "dB Max");
		/**
		 * Offset in dB added to every displayed level, to the target curve and to the plot's dB
		 * range.
		 */
		public final IntSetting dBMicGaugeSetting = new IntSetting(-200, 200, 0, "dBMicGaugeRtaRtRta", "dB Microphone", "dB Microphone");
		public final IntSetting peakHoldSetting = new IntSetting(0, 10000, 1000, "peakHold_msRtRta", "Peak Hold [ms]", "Peak Hold [ms]");
		/**
		 * 0 keeps the overlay panel hidden; while the panel is shown, storeSettings writes its
		 * alpha scaled to 0..255.
		 */
		public final IntSetting overlaySetting = new IntSetting(0, 255, 0, "overlay", "Overlay", "Overlay");

		public final ArrayList<LabeledItem> radioOptions = new ArrayList<LabeledItem>();

		/**
		 * Inflates the frame and wires the overlay controls. The instance number comes from the
		 * arguments set by applyFragmentFrames, and the host activity is cast to RealtimeActivity.
		 * Only the level bar series is added here; the spectrum series is created in onResume.
		 */
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View View = inflater.inflate(LayoutResources.fragment_rt_rta, container, false);
			instanceIndex = getArguments().getInt("INSTANCE_0123");
			activity = activity == null ? (RealtimeActivity) getActivity() : activity;

			plot = View.findViewById(ViewIds.xYPlotRtRta);
			overlayLayout = View.findViewById(ViewIds.linearLayoutRtRtaOverlay);

			View.findViewById(IdRes.buttonRtRtaSet).setOnClickListener(new RtaClickListener(this, 0));
			View.findViewById(IdRes.buttonRtRtaOverlayClose).setOnClickListener(new RtaClickListener(this, 1));
			// The animator fades the reset button from transparent to opaque; onAudioBlock starts
			// it when the spectrum lies off the visible range.
			resetAnimator = ObjectAnimator.ofFloat(resetButton = View.findViewById(IdRes.buttonRtRtaReset), "alpha", 0f, 1f);
			resetButton.setOnClickListener(new RtaClickListener(this, 2));
			plusButton = ((FloatingActionButton)View.findViewById(ViewIds.floatingActionButtonRtRtaPlus));
			minusButton = ((FloatingActionButton)View.findViewById(ViewIds.floatingActionButtonRtRtaMinus));
			upButton = ((FloatingActionButton)View.findViewById(ViewIds.floatingActionButtonRtRtaUp));
			downButton = ((FloatingActionButton)View.findViewById(ViewIds.floatingActionButtonRtaDown));
			RtaClickListener floatingSmallClicker = new RtaClickListener(this, 3);
			plusButton.setOnClickListener(floatingSmallClicker);
			minusButton.setOnClickListener(floatingSmallClicker);
			upButton.setOnClickListener(floatingSmallClicker);
			downButton.setOnClickListener(floatingSmallClicker);
			((MaterialButtonToggleGroup)View.findViewById(ViewIds.materialButtonToggleGroupRtRtaOverlaySetOfCurvesEtc)).addOnButtonCheckedListener(new ButtonCheckedListener(this, 3, View));
			// The cursor slider runs from 20 to 20000 Hz and starts at 1000 Hz. updateTargetCurve
			// draws it as a vertical line while its seek bar is visible.
			cursorSlider = new AdjustState(activity, View, ViewIds.seekBarRTAOverlayCursor,
					20.0, 20000.0, 1000.0,
					-1E10,
					0,
					0, 50, "FORMAT_20_20k Hz",
					0,
					new RtLevelSeekListener(this));

			TextView fftLabel = View.findViewById(ViewIds.textViewRtRtaOverlayFFTDetails);
			fftLabel.setText(RealtimeActivity.getFftSettingsText());
			View.findViewById(IdRes.buttonRtRtaOverlayChangeFFT).setOnClickListener(new RtaClickListener(this, 4));
			radioOptions.clear();
			radioOptions.add(new LabeledItem(FRSMOO.WITH_FLUCTUATION));
			radioOptions.add(new LabeledItem(FRSMOO.OCT_24));
			radioOptions.add(new LabeledItem(FRSMOO.OCT_8));
			radioOptions.add(new LabeledItem(FRSMOO.OCT_3));
			radioOptions.add(new LabeledItem(FRSMOO.OCT_1));
			frWeightingSpinner = View.findViewById(ViewIds.spinnerRtRtaOverlayFRTyp);
			ArrayAdapter<LabeledItem> spinnerArrayAdapter4 = new ArrayAdapter<LabeledItem>(activity, LayoutResources.spinner_item_blue_text, radioOptions);
			spinnerArrayAdapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			frWeightingSpinner.setAdapter(spinnerArrayAdapter4);
			frWeightingSpinner.setOnItemSelectedListener(new RtTargetSelectListener(this));
			leftRightToggle = View.findViewById(ViewIds.materialButtonToggleGroupRtRtaOverlayLeftRight);
			leftRightToggle.addOnButtonCheckedListener(new ButtonCheckedListener2(7, this));

			// radio button r shows target curve r - 1
			for (int r = 0; r < 10; ++r) {
				final int idx = r - 1;
				TargetCurve tc = new TargetCurve(idx);
				RadioButton rb = View.findViewById(radioButtonIds[r]);
				rb.setTextColor(0xff444444);
				// Curves 0 to 2 are the house curves: a stored curve gives its name, or "House
				// Curve r" if the name is empty, and a missing curve hides its button. The off
				// button and curves 3 and up show the curve name, or a fixed placeholder when no
				// curve comes back.
				if(idx != -1 && idx <= 2) {
					if(idx >= 0 && idx <= 2) {
						if(tc.getCurve(activity, false) != null) {
							String name = tc.getCurve(activity, false).name;
							if(name == null || name.isEmpty())
								name = "House Curve " + r;
							rb.setText(name);
						}
						else {
							rb.setVisibility(View.GONE);
						}
					}
				}
				else {
					rb.setText(tc.getCurve(activity, false) == null ? "95644" : tc.getCurve(activity, false).name);
				}

				rb.setOnCheckedChangeListener(new TargetCurveCheckListener(this, idx, tc));
			}
			// The target-curve offset slider spans the default dB range shrunk by 10 dB at both
			// ends, -110 to -10 dB, starting at -40 dB.
			targetCurveSlider = new AdjustState(activity, View, ViewIds.seekBarRTAOverlayTargetCurve,
					dBMinSetting.defaultValue + 10, dBMaxSetting.defaultValue - 10, -40.0,
					1.0,
					ViewIds.textViewseekBarRTAOverlayTargetCurveValue, 0, 100, "%.0f dB",
					0,
					new RtLevelSeekListener(this));
			peakView = View.findViewById(ViewIds.textviewRtRtaPeak);
			currentView = View.findViewById(ViewIds.textviewRtRtaCur);
			rmsView = View.findViewById(ViewIds.textviewRtRtaRMS);
			hintView = View.findViewById(ViewIds.textViewRtRtaOverlayHint);

			measuredSeries = new FixedSizeEditableXYSeries2("", 2);

			LineAndPointFormatter formatter2 = new LineAndPointFormatter(
					Color.parseColor("#FF770000"), null, null, null);
			formatter2.getLinePaint().setStrokeWidth(6);
			formatter2.setLegendIconEnabled(false);
			plot.addSeries(measuredSeries, formatter2);

			View.findViewById(IdRes.buttonRtRtaReset).setOnClickListener(new RtaClickListener(this, 5));

			return View;
		}

		/**
		 * Unregisters first, so no new blocks reach the fragment while it stores its plot bounds
		 * and writes config_rta_N.xml.
		 */
		@Override
		public final void onPause() {
			super.onPause();
			fragmentListeners.remove(this);
			storeSettings(2);
			activity.saveConfigFile(settings, "config_rta_%d.xml", instanceIndex);
		}

		/**
		 * Fills the map with defaults, overlays the instance file, pushes values to the controls,
		 * sets up the plot and target curve, and creates the spectrum series. The fragment
		 * registers for audio only at the end, since onAudioBlock writes into setOfCurvesSeries
		 * and reads the plot bounds.
		 */
		@Override
		public final void onResume() {
			super.onResume();
			FileUtils.logSetting(getContext(), true, "RTAFrag", 1, "onResume");
			storeSettings(1);
			activity.loadConfigFile(settings, "config_rta_%d.xml", instanceIndex);
			refreshControls();
			configurePlot(false);
			updateTargetCurve(targetCurveSetting.value);
			createSetOfCurvesSeries();
			new Handler(Looper.getMainLooper()).postDelayed(new DelayedFragmentUpdate(this, 1), 100L);
			fragmentListeners.add(this);
		}

		/**
		 * Shows the peak frequency with its note name and the peak value, and the RMS as
		 * 20·log10(level), so a level of 0.1 gives -20. The level bar is placed 0.01 percent of
		 * the visible span right of the current left edge, following panning. It reaches from the
		 * plot bottom to the level plus the microphone gauge offset.
		 */
		@Override
		public final void onMeterLevel(double peak, double peakFrequency, double rms, double level, Channel c) {
			StringBuilder peakText = new StringBuilder("Peak   ");
			DrcUtils.appendFixedDouble(peakText, peakFrequency, 5, 1);
			peakText.append(" Hz (");
			NoteFormatter.appendNote(peakText, peakFrequency);
			peakText.append(") ");
			DrcUtils.appendDouble(peakText, peak);
			peakView.setText(peakText.append(dBWeightingSetting.value == 1 ? "dBA" : " dB "));
			peakView.invalidate();
			StringBuilder rmsText = new StringBuilder("RMS                         ");
			DrcUtils.appendDouble(rmsText, Math.log10(level) * 20.0);
			rmsView.setText(rmsText.append(dBWeightingSetting.value == 1 ? "dBA" : " dB "));
			rmsView.invalidate();

			// level bar at the left edge of the visible range
			double minX = DspOptionNames.getPlotMinX(plot);
			double frameAbstand = plot.getBounds().getMaxX().doubleValue() - minX;
			double x0 = minX + 0.0001 * frameAbstand;
			measuredSeries.setX(x0, 0);
			measuredSeries.setX(x0, 1);
			measuredSeries.setY(plot.getBounds().getMinY().doubleValue(), 0);
			measuredSeries.setY(20 * Math.log10(level) + dBMicGaugeSetting.value, 1);
		}

		@Override
		public final void onStart() {
			super.onStart();
		}

		/**
		 * Turns one FFT block into the displayed spectrum. Blocks are dropped while processing is
		 * suspended, when null, or in stereo when they come from the channel not chosen: with "L"
		 * only FL passes, and with "R" only FR. Exceptions are logged with a limit, and the block
		 * is skipped.
		 */
		@Override
		public final void onAudioBlock(double[] block, Channel channel) {
			FRSMOO noSmoothing = FRSMOO.WITH_FLUCTUATION;
			try {
				if (processingSuspended || block == null
						|| PluginDataManager.retryCount != 1 && (micChannelSetting.value.equals("L") && channel != Channel.FL || micChannelSetting.value.equals("R") && channel != Channel.FR)) {
					return;
				}
				// The first and last entries are overwritten with their neighbours' values before
				// use, so the block must hold at least two values.
				block[0] = block[1];
				block[block.length - 1] = block[block.length - 2];
				// Entries are spread so that the last one lands on half the sample rate. At 48000
				// Hz and 1025 values the width is 46.875 Hz, and x = i·width/2 puts entry 1024 at
				// 24000 Hz.
				double binWidth = SetupPreferenceActivity.getSampleRate(activity) / (block.length - 1.0);
				LabeledItem selectedItem = (LabeledItem) frWeightingSpinner.getSelectedItem();
				int bandCount = FrequencyTable.frequencies.length;
				int lastBand = bandCount - 1;
				// The smoothing comes from the rank of the selected spinner item.
				FRSMOO smoothing = FRSMOO.fromCode(selectedItem.rank);
				double[] values;
				if (smoothing != noSmoothing) {
					// For any smoothing, the block goes through SpectrumBuffer and mapPow2ToF24,
					// which maps it onto the bands from 0 to the last index of
					// FrequencyTable.frequencies.
					SpectrumBuffer buffer = new SpectrumBuffer(block, 2, activity, SetupPreferenceActivity.getSampleRate(activity), null);
					values = AudioUtil.mapPow2ToF24(activity, buffer.values, 0, lastBand, binWidth, 5, "RtRta");
					// OCT_24 uses the band values from mapPow2ToF24 as they are. The coarser settings
					// also average neighbouring bands over a window of the given step.
					if (smoothing != FRSMOO.OCT_24) {
						// The step is the width of the moving average in bands and must be
						// positive; checkAssertion reports it otherwise.
						int step = Measurement.getFactor_AnzahlPunkteProOctaveTG(smoothing);
						AudioUtil2.checkAssertion("44757 step=" + step + " frsmoo=" + smoothing, step > 0);
						double[] smoothed = new double[values.length];
						// Each output averages the window from i - step/2 to i + step/2 - 1,
						// clipped at both ends. With step 8, index 10 averages indices 6 to 13 and
						// index 0 only 0 to 3, so edge values use fewer bands.
						for (int i = 0; i < values.length; i++) {
							int from = Math.max(i - step / 2, 0);
							int to = Math.min(step / 2 + i - 1, values.length - 1);
							double sum = 0.0;
							for (int j = from; j <= to; j++) {
								sum += values[j];
							}
							smoothed[i] = sum / (to - from + 1);
						}
						values = smoothed;
					}
				} else {
					// Without smoothing the raw block is shown, one point per FFT bin.
					values = block;
				}
				// The series is resized and given x values only when the number of values changes,
				// for example after a change of smoothing or FFT length; otherwise only the y
				// values are rewritten. Smoothed x values are the band frequencies halved.
				if (setOfCurvesSeries.size() != values.length) {
					setOfCurvesSeries.resize(values.length);
					for (int i = 0; i < (smoothing == noSmoothing ? values.length : bandCount); i++) {
						double x = smoothing == noSmoothing ? i * binWidth / 2.0 : FrequencyTable.frequencies[i] / 2.0;
						setOfCurvesSeries.setX(x, i);
					}
				}
				boolean hasSignal = false;
				boolean inRange = false;
				// Every y gets the microphone gauge offset. inRange records whether any point lies
				// strictly inside the visible dB range, and hasSignal whether any raw value is
				// finite with a magnitude above 1e-7.
				for (int i = 0; i < values.length; i++) {
					double y = values[i] + dBMicGaugeSetting.value;
					setOfCurvesSeries.setY(y, i);
					inRange |= y > plot.getBounds().getMinY().doubleValue() && y < plot.getBounds().getMaxY().doubleValue();
					hasSignal |= !Double.isNaN(values[i]) && !Double.isInfinite(values[i]) && Math.abs(values[i]) > 1e-07;
				}
				// signal present but outside the visible range: let the reset button blink
				if (hasSignal && !inRange && !resetAnimator.isRunning()) {
					// 500 ms per run and 4 repeats make five fades, 2.5 s in all. The isRunning
					// check keeps new blocks from restarting the animation meanwhile.
					resetAnimator.setDuration(500L);
					resetAnimator.setRepeatCount(4);
					resetAnimator.start();
				}
				// The plot is redrawn once per accepted block, on whichever thread delivers it;
				// configurePlot sets the main-thread render mode.
				plot.redraw();
			} catch (Exception e) {
				FileUtils.logErrorLimited(activity, "RTA", "46776 invalidateSPAGraphView ", e, "46776", 10);
			}
		}

		@Override
		public final void onStop() {
			super.onStop();
		}

		/**
		 * Rebuilds the target curve and the cursor line. -2 leaves the target curve as it is and
		 * redraws only the cursor; -3 takes the curve from the checked radio button; -1, or a
		 * curve that is not found, only removes the old one. A shown curve's offset slider is
		 * first clamped into -100 - gauge to -20 - gauge dB, so with gauge 0 a slider at -110
		 * moves to -100. Each point is the curve level plus gauge plus offset.
		 */
		public final void updateTargetCurve(int value) {
			if(value != -2) {
				XYPlotUtils.removeAllSeries(plot, "TARGETCURVE_");
				if(value == -3) {
					for (int i = 0; i < 10; i++) {
						if (((RadioButton) getView().findViewById(radioButtonIds[i])).isChecked())
							value = i - 1;
					}
				}
				LineAndPointFormatter formatter3 = new LineAndPointFormatter(Color.parseColor("#BB33AAAA"), null, null, null);
				formatter3.getLinePaint().setStrokeWidth(20);
				formatter3.setLegendIconEnabled(false);
				CalibrationData p = new TargetCurve(value).getCurve(activity, false);
				if(p != null && value != -1) {
					FixedSizeEditableXYSeries2 targetCurveSeries = new FixedSizeEditableXYSeries2("", p.frequencies.size());
					targetCurveSlider.value = Math.max(dBMinSetting.minValue + 20 - dBMicGaugeSetting.value, targetCurveSlider.value);
					targetCurveSlider.value = Math.min(-20 - dBMicGaugeSetting.value, targetCurveSlider.value);
					targetCurveSlider.refresh();
					for (int i = 0; i < p.frequencies.size(); ++i) {
						targetCurveSeries.setX((Number) p.frequencies.get(i), i);
						targetCurveSeries.setY((Double) p.levels.get(i) + dBMicGaugeSetting.value + targetCurveSlider.value, i);
					}
					targetCurveSeries.setTag("TARGETCURVE_" + value);
					plot.addSeries(targetCurveSeries, formatter3);
				}
			}
			XYPlotUtils.removeSeries(plot, "CURSOR");
			// The cursor is a two-point vertical line at the cursor frequency, from the plot's
			// lowest to highest dB, replacing the previous CURSOR series.
			if(cursorSlider.seekBar.getVisibility() == View.VISIBLE) {
				LineAndPointFormatter formatter4 = new LineAndPointFormatter(Color.parseColor("#FFFF0000"), null, null, null);
				formatter4.getLinePaint().setStrokeWidth(2);
				formatter4.setLegendIconEnabled(false);
				FixedSizeEditableXYSeries2 cursorSeries = new FixedSizeEditableXYSeries2("", 2);
				cursorSeries.setX(cursorSlider.value, 0);
				cursorSeries.setY(plot.getBounds().getMinY(), 0);
				cursorSeries.setX(cursorSlider.value, 1);
				cursorSeries.setY(plot.getBounds().getMaxY(), 1);
				cursorSeries.setTag("CURSOR");
				plot.addSeries(cursorSeries, formatter4);
			}
			plot.redraw();
		}

		/**
		 * Pushes the map values into the controls and setting fields. The dB limits loaded here
		 * are applied later by configurePlot.
		 */
		public final void refreshControls() {
			smoothingSetting.value = (String) settings.get(smoothingSetting.key);
			GuiUtil.selectSpinnerByText(frWeightingSpinner, smoothingSetting.value);

			IntSetting.loadInto(settings, targetCurvePositionSetting);
			targetCurveSlider.value = targetCurvePositionSetting.value;

			IntSetting.loadInto(settings, fMinSetting);
			IntSetting.loadInto(settings, fMaxSetting);
			IntSetting.loadInto(settings, dBMinSetting);
			IntSetting.loadInto(settings, dBMaxSetting);
			IntSetting.loadInto(settings, peakHoldSetting);
			IntSetting.loadInto(settings, overlaySetting);
			overlayLayout.setVisibility(overlaySetting.value == 0 ? View.GONE : View.VISIBLE);

			micChannelSetting.value = (String) settings.get(micChannelSetting.key);
			GuiUtil.setButtonChecked(leftRightToggle, IdRes.buttonRtRtaOverlayIn_L, "L".equals(micChannelSetting.value));

			// Values outside -1 to 8 are clamped onto the first or last radio button, so 9 checks
			// the button of curve 8.
			IntSetting.loadInto(settings, targetCurveSetting);
			// The setting holds the curve index (-1 none), radio button r shows curve r - 1.
			((RadioButton) getView().findViewById(radioButtonIds[Math.max(0, Math.min(targetCurveSetting.value + 1, 9))])).setChecked(true);

			// The left/right toggle is hidden when PluginDataManager.retryCount is 1, the same
			// case in which onAudioBlock skips the channel check.
			int md = PluginDataManager.retryCount == 1 ? View.GONE: View.VISIBLE;
			leftRightToggle.setVisibility(md);
		}

		/**
		 * Adds a fresh, empty spectrum series tagged SET_OF_CURVES, drawn red when the right
		 * channel is chosen and black otherwise. onAudioBlock gives it its size and x values with
		 * the first block.
		 */
		public final void createSetOfCurvesSeries() {
			setOfCurvesSeries = new FixedSizeEditableXYSeries2("", 0);
			setOfCurvesSeries.setTag("SET_OF_CURVES");
			final int declaredColor = Color.parseColor("R".equals(micChannelSetting.value) ? "#FFFF0000" : "#FF000000");
			LineAndPointFormatter formatter2 = new LineAndPointFormatter(declaredColor, null, null, null);
			formatter2.getLinePaint().setStrokeWidth(2);
			formatter2.setLegendIconEnabled(false);
			plot.addSeries(setOfCurvesSeries, formatter2);
			plot.redraw();
		}

		// mode 1 puts the defaults into the map, any other mode the current values
		public final void storeSettings(int mode) {
			// The frequency and dB limits are taken from the plot's current bounds, truncated to
			// whole numbers, so pan and zoom are saved. The overlay is saved as its alpha scaled
			// to 0..255, for example 127 for alpha 0.5, or 0 while hidden.
			boolean forceDefaults = mode == 1;
			settings.put(smoothingSetting.key, forceDefaults ? smoothingSetting.defaultValue : smoothingSetting.value);

			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? targetCurvePositionSetting.defaultValue : targetCurvePositionSetting.value, "", settings, targetCurvePositionSetting.key);

			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? fMinSetting.defaultValue : (int) plot.getBounds().getMinX().intValue(), "", settings, fMinSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? fMaxSetting.defaultValue : (int) plot.getBounds().getMaxX().intValue(), "", settings, fMaxSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? dBMinSetting.defaultValue : (int) plot.getBounds().getMinY().intValue(), "", settings, dBMinSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? dBMaxSetting.defaultValue : (int) plot.getBounds().getMaxY().intValue(), "", settings, dBMaxSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? peakHoldSetting.defaultValue : peakHoldSetting.value, "", settings, peakHoldSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? targetCurveSetting.defaultValue : targetCurveSetting.value, "", settings, targetCurveSetting.key);
			settings.put(micChannelSetting.key, (forceDefaults ? micChannelSetting.defaultValue : micChannelSetting.value) + "");
			int overlayValue = overlayLayout.getVisibility() == View.GONE ? 0 : (int)(255 * overlayLayout.getAlpha());
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? overlaySetting.defaultValue : overlayValue, "", settings, overlaySetting.key);
		}

		/**
		 * Sets the plot to a fixed 20 to 20000 Hz log axis and a dB range from the stored or
		 * default limits shifted by the microphone gauge; with gauge 0 and the defaults that is
		 * -120 to 0 dB. The left labels drop decimals unless the range is under 10 dB. Pan and
		 * zoom are attached, grid lines are dashed at 3 dp, and rendering runs on the main thread.
		 */
		public final void configurePlot(boolean overrideDefaults) {
			int l = dBMicGaugeSetting.value + (overrideDefaults ? dBMinSetting.defaultValue : dBMinSetting.value);
			int u = dBMicGaugeSetting.value + (overrideDefaults ? dBMaxSetting.defaultValue : dBMaxSetting.value);
			PanZoom.attach(plot);
			plot.getGraph().setLinesPerRangeLabel(2);
			plot.getGraph().setLinesPerDomainLabel(2);

			plot.getGraph().getBackgroundPaint().setColor(0);
			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new RoundedMetricPrefixFormat(null));

			plot.setUserDomainOrigin(20);
			plot.setUserRangeOrigin(l);
			plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 5000);
			plot.setDomainBoundaries(20, 20000, BoundaryMode.FIXED);
			plot.setRangeBoundaries(l, u, BoundaryMode.FIXED);
			XYPlotUtils.setRangeStep125(plot, 5);

			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new DecimalFormat(u - l < 10 ? "#0.##" : "#0"));
			plot.getOuterLimits().set(20, 20000, l, u);

			plot.setDomainLabel("Wjgy");
			plot.setDomainLabel("");

			XYPlotUtils.setLog10Scale(plot);

			plot.setRangeStepMode(StepMode.INCREMENT_BY_VAL);

			final float[] pattern = new float[] {PixelUtils.dpToPix(3), PixelUtils.dpToPix(3) };
			DashPathEffect dpe = new DashPathEffect(pattern, 0);
			plot.getGraph().getDomainGridLinePaint().setPathEffect(dpe);
			plot.getGraph().getRangeGridLinePaint().setPathEffect(dpe);
			plot.setRenderMode(Plot.RenderMode.USE_MAIN_THREAD);
		}
	}

	/**
	 * Spectrogram frame. Every accepted FFT block is appended to a SpectrogramSeries and the plot
	 * is redrawn. A SpectrogramFormatter maps dB values to colours between a lowest and a top
	 * value set from the colour spinners. Settings follow the same defaults, file and controls
	 * cycle per instance number as in the other frames.
	 */
	public static class SpectrogramFragment extends Fragment implements MeterListener {

		public static boolean spectrogramEnabled = true;
		public SpectrogramSeries spectrogramSeries;
		public TextView dBRangeView;
		public Spinner colorRangeStartSpinner, colorRangeStepsSpinner, colorSchemeSpinner, frSmoothingSpinner;
		public RealtimeActivity activity;
		public SpectrogramFormatter spectrogramFormatter;
		public int instanceIndex;
		public LinearLayout overlayLayout;
		public MaterialButtonToggleGroup leftRightToggle;
		public XYPlot plot;
		public final Hashtable settings = new Hashtable();

		public final StringSetting colorSchemeSetting = new StringSetting("colorScmRtSpg", "Color scheme", "Farbschema", "Rainbow");
		public final StringSetting micChannelSetting = new StringSetting("micChannelRtSpg", "Mic Ch. (if stereo)", "Mic Ch. (wenn stereo)", "L");
		public final IntSetting colorRangeStartSetting = new IntSetting(-120, -10, -80, "colorRagneStartRtSpg", "Colors: Lowest dB", "Farben: Tiefefster dB Wert");
		/**
		 * Holds an FRSMOO code, which createSpectrogram converts with fromCode.
		 */
		public final IntSetting smoothingSetting = new IntSetting(0, Integer.MAX_VALUE, 2, "frSmoothingSpg", "Smoothing", "Glättung");
		public final IntSetting colorRangeStepsSetting = new IntSetting(-99, 99, 10, "colorRangeStepsRtSpg", "dB step per Color", "dB step per Color");
		public final IntSetting overlaySetting = new IntSetting(0, 255, 0, "overlay", "Overlay", "Overlay");

		public final ArrayList<LabeledItem> colorSchemeOptions = new ArrayList<>();
		public final ArrayList<LabeledItem> colorRangeStartOptions = new ArrayList<>();
		public final ArrayList<LabeledItem> colorRangeStepOptions = new ArrayList<>();
		public final ArrayList<LabeledItem> smoothingOptions = new ArrayList<>();

		/**
		 * Inflates the frame and fills the spinners: colour range starts from -120 to -10 dB in 10
		 * dB steps (12 entries), dB steps from 1 to 20, the colour schemes of HeatMapFormatter,
		 * and five smoothing choices. Start and step are preselected with -80 and 10 before their
		 * listeners are attached. The left/right toggle is hidden when
		 * PluginDataManager.retryCount is 1.
		 */
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View View = inflater.inflate(LayoutResources.fragment_rt_spg, container, false);
			instanceIndex = getArguments().getInt("INSTANCE_0123");
			activity = activity == null ? (RealtimeActivity)getActivity() : activity;

			plot = View.findViewById(ViewIds.xYPlotRtSpg);
			overlayLayout = View.findViewById(ViewIds.linearLayoutRtSpgOverlay);

			View.findViewById(IdRes.buttonRtSpgSet).setOnClickListener(new SpectrogramClickListener(this, 0));
			View.findViewById(IdRes.buttonRtSpgOverlayClose).setOnClickListener(new SpectrogramClickListener(this, 1));
			View.findViewById(IdRes.buttonRtSpgReset).setOnClickListener(new SpectrogramClickListener(this, 2));

			TextView fftLabel = View.findViewById(ViewIds.textViewRtSpgOverlayFFTDetails);
			fftLabel.setText(RealtimeActivity.getFftSettingsText());
			View.findViewById(IdRes.buttonRtSpgOverlayChangeFFT).setOnClickListener(new SpectrogramClickListener(this, 3));

			TextView colorLayoutLabel = View.findViewById(ViewIds.textViewRtSpgOverlayColorLayout);
			dBRangeView = View.findViewById(ViewIds.textViewRtSpgOverlayToDB);

			colorRangeStartOptions.clear();
			for(int rangeStart = -120; rangeStart <= -10; rangeStart +=10)
				colorRangeStartOptions.add(new LabeledItem(rangeStart + " dB", rangeStart));
			colorRangeStartSpinner = View.findViewById(ViewIds.spinnerRtSpgOverlayColorRangeStart);
			ArrayAdapter<LabeledItem> spinnerArrayAdapter3 = new ArrayAdapter<LabeledItem>(activity, LayoutResources.spinner_item_blue_text, colorRangeStartOptions);
			colorRangeStartSpinner.setAdapter(spinnerArrayAdapter3);
			spinnerArrayAdapter3.setNotifyOnChange(true);
			GuiUtil.selectSpinnerById(colorRangeStartSpinner, -80);
			colorRangeStartSpinner.setOnItemSelectedListener(new RtDelaySelectListener(this));

			colorRangeStepOptions.clear();
			for(int step=1; step <= 20; step++)
				colorRangeStepOptions.add(new LabeledItem(" in " + step + " dB steps", step));

			colorRangeStepsSpinner = View.findViewById(ViewIds.spinnerRtSpgOverlayColorRangeSteps);
			ArrayAdapter<LabeledItem> spinnerArrayAdapter2b = new ArrayAdapter<LabeledItem>(activity, LayoutResources.spinner_item_blue_text, colorRangeStepOptions);
			colorRangeStepsSpinner.setAdapter(spinnerArrayAdapter2b);
			GuiUtil.selectSpinnerById(colorRangeStepsSpinner, 10);
			colorRangeStepsSpinner.setOnItemSelectedListener(new RtSmoothingSelectListener(this));

			colorSchemeOptions.clear();
			for(HeatMapFormatter.COLOR_SCHEME e : HeatMapFormatter.COLOR_SCHEME.values())
				colorSchemeOptions.add(new LabeledItem(e.label, e.index));

			colorSchemeSpinner = View.findViewById(ViewIds.spinnerRtSpgOverlayColorScm);
			ArrayAdapter<LabeledItem> spinnerArrayAdapter2 = new ArrayAdapter<LabeledItem>(activity, LayoutResources.spinner_item_blue_text, colorSchemeOptions);
			colorSchemeSpinner.setAdapter(spinnerArrayAdapter2);
			colorSchemeSpinner.setOnItemSelectedListener(new HeatMapSchemeSelectListener(this));

			frSmoothingSpinner = View.findViewById(ViewIds.spinnerRtSpgOverlayFrSmoothing);

			smoothingOptions.clear();
			smoothingOptions.add(new LabeledItem(FRSMOO.WITH_FLUCTUATION));
			smoothingOptions.add(new LabeledItem(FRSMOO.OCT_24));
			smoothingOptions.add(new LabeledItem(FRSMOO.OCT_8));
			smoothingOptions.add(new LabeledItem(FRSMOO.OCT_3));
			smoothingOptions.add(new LabeledItem(FRSMOO.OCT_1));

			ArrayAdapter<LabeledItem> spinnerArrayAdapter4 = new ArrayAdapter<LabeledItem>(activity, LayoutResources.spinner_item_blue_text, smoothingOptions);
			frSmoothingSpinner.setAdapter(spinnerArrayAdapter4);
			frSmoothingSpinner.setOnItemSelectedListener(new FrSmoothingSelectListener(this, View));

			leftRightToggle = View.findViewById(ViewIds.materialButtonToggleGroupRtSpgOverlayLeftRight);
			leftRightToggle.setVisibility(PluginDataManager.retryCount == 1 ? View.GONE : View.VISIBLE);
			leftRightToggle.addOnButtonCheckedListener(new ButtonCheckedListener2(8, this));

			TextView hint = View.findViewById(ViewIds.textViewRtSpgOverlayHint);
			View.findViewById(IdRes.buttonRtSpgOverlayResetToDefault).setOnClickListener(new SpectrogramClickListener(this, 4));
			return View;
		}

		/**
		 * Unregisters before saving config_spg_N.xml.
		 */
		@Override
		public final void onPause() {
			super.onPause();
			fragmentListeners.remove(this);
			storeSettings(2);
			activity.saveConfigFile(settings, "config_spg_%d.xml", instanceIndex);
		}

		/**
		 * Loads defaults and the instance file, sets the controls, builds a new spectrogram series
		 * and formatter, and posts a delayed task after 100 ms. Registration for audio comes last,
		 * so blocks only arrive once the series exists.
		 */
		@Override
		public final void onResume() {
			super.onResume();
			FileUtils.logSetting(getContext(), true, "SPGFrag", 1, "onResume");
			storeSettings(1);
			activity.loadConfigFile(settings, "config_spg_%d.xml", instanceIndex);
			refreshSettingsUi();
			createSpectrogram();
			new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(5), 100L);
			fragmentListeners.add(this);
		}

		@Override
		public final void onMeterLevel(double peak, double peakFrequency, double rms, double level, Channel channel) {}

		@Override
		public final void onStart() {
			super.onStart();
		}

		/**
		 * Applies the same suspension and channel filter as the RTA frame and hands the whole
		 * block to the series. There is no exception guard here, so a failure propagates to the
		 * activity's forwarding loop.
		 */
		@Override
		public final void onAudioBlock(double[] vals, Channel channel) {
			if (processingSuspended
					|| PluginDataManager.retryCount != 1 && (micChannelSetting.value.equals("L") && channel != Channel.FL || micChannelSetting.value.equals("R") && channel != Channel.FR) || vals == null)
				return;
			spectrogramSeries.addFFTData(vals);
			plot.redraw();
		}

		@Override
		public final void onStop() {
			super.onStop();
		}

		/**
		 * Restores the spinner selections by id value, the channel toggle, overlay visibility and
		 * colour scheme from the map, then recomputes the colour range label.
		 */
		public final void refreshSettingsUi() {
			IntSetting.loadInto(settings, colorRangeStartSetting);
			GuiUtil.selectSpinnerById(colorRangeStartSpinner, colorRangeStartSetting.value);

			IntSetting.loadInto(settings, colorRangeStepsSetting);
			GuiUtil.selectSpinnerById(colorRangeStepsSpinner, colorRangeStepsSetting.value);

			IntSetting.loadInto(settings, smoothingSetting);
			GuiUtil.selectSpinnerById(frSmoothingSpinner, smoothingSetting.value);

			micChannelSetting.value = (String) settings.get(micChannelSetting.key);
			IntSetting.loadInto(settings, overlaySetting);

			overlayLayout.setVisibility(overlaySetting.value == 0 ? View.GONE : View.VISIBLE);
			GuiUtil.setButtonChecked(leftRightToggle, IdRes.buttonRtSpgOverlayIn_L, micChannelSetting.value.equals("L"));
			GuiUtil.setButtonChecked(leftRightToggle, IdRes.buttonRtSpgOverlayIn_R, micChannelSetting.value.equals("R"));

			colorSchemeSetting.value = (String) settings.get(colorSchemeSetting.key);
			GuiUtil.selectSpinnerByText(colorSchemeSpinner, colorSchemeSetting.value);

			updateRangeLabel();
		}

		// mode 1 puts the defaults into the map, any other mode the current values
		public final void storeSettings(int mode) {
			// The values come from the setting fields, not from the spinners. As in the RTA frame,
			// the overlay is saved as alpha times 255, or 0 while hidden.
			boolean forceDefaults = mode == 1;

			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? colorRangeStartSetting.defaultValue : colorRangeStartSetting.value, "", settings, colorRangeStartSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? colorRangeStepsSetting.defaultValue : colorRangeStepsSetting.value, "", settings, colorRangeStepsSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? smoothingSetting.defaultValue : smoothingSetting.value, "", settings, smoothingSetting.key);
			settings.put(micChannelSetting.key, (forceDefaults ? micChannelSetting.defaultValue : micChannelSetting.value) + "");
			int overlayValue = overlayLayout.getVisibility() == View.GONE ? 0 : (int)(255 * overlayLayout.getAlpha());
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? overlaySetting.defaultValue : overlayValue, "", settings, overlaySetting.key);
			settings.put(colorSchemeSetting.key, forceDefaults ? colorSchemeSetting.defaultValue : colorSchemeSetting.value);
		}

		/**
		 * Sets up a 20 to 20000 Hz log axis over a fixed 0 to 5 range and adds a new
		 * SpectrogramSeries. Its formatter starts with a colour range of -120 to 10 dB, and scheme
		 * and smoothing come from the stored label and code. updateRangeLabel later replaces the
		 * colour range from the spinners.
		 */
		public final void createSpectrogram() {
			PanZoom.attach(plot);

			plot.getGraph().setLinesPerRangeLabel(2);
			plot.getGraph().setLinesPerDomainLabel(2);

			plot.getGraph().getBackgroundPaint().setColor(0);
			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new RoundedMetricPrefixFormat(null));
			plot.setUserDomainOrigin(20);
			plot.setUserRangeOrigin(0);
			plot.setDomainStep(StepMode.INCREMENT_BY_VAL, 1);
			plot.setDomainBoundaries(20, 20000, BoundaryMode.FIXED);

			plot.setRangeBoundaries(0, 5, BoundaryMode.FIXED);
			plot.setRangeStep(StepMode.SUBDIVIDE, 1);
			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new DecimalFormat("#0.##"));
			plot.getOuterLimits().set(20, 20000, 0, 5);

			plot.setDomainLabel("Wjgy");
			plot.setDomainLabel("");
			XYPlotUtils.setLog10Scale(plot);
			plot.setRangeStepMode(StepMode.INCREMENT_BY_VAL);
			final float[] pattern = new float[] {PixelUtils.dpToPix(3), PixelUtils.dpToPix(3) };
			new DashPathEffect(pattern, 0);

			spectrogramSeries = new SpectrogramSeries(activity, "", "SPG1");
			HeatMapFormatter.COLOR_SCHEME colorScheme = HeatMapFormatter.COLOR_SCHEME.fromLabel(colorSchemeSetting.value);
			FRSMOO fs = FRSMOO.fromCode(smoothingSetting.value);
			SpectrogramFormatter formatter = new SpectrogramFormatter();
			formatter.minValue = -120.0;
			formatter.maxValue = 10.0;
			formatter.colorScheme = colorScheme;
			formatter.smoothing = fs;
			spectrogramFormatter = formatter;
			spectrogramFormatter.setLegendIconEnabled(false);
			plot.addSeries(spectrogramSeries, spectrogramFormatter);
		}

		/**
		 * The colour range starts at the selected start and spans five times the dB step, so -80
		 * dB with 10 dB steps reaches -30 dB and shows "to -30 dB". Any failure, for example with
		 * no selection, shows "-" instead.
		 */
		public final void updateRangeLabel() {
			try {
				spectrogramFormatter.minValue = ((LabeledItem)colorRangeStartSpinner.getSelectedItem()).rank;
				int steps = ((LabeledItem)colorRangeStepsSpinner.getSelectedItem()).rank;
				spectrogramFormatter.maxValue = spectrogramFormatter.minValue + steps * 5;
				String bis = AudioUtil2.pickLocalized("to", "bis");
				dBRangeView.setText(String.format(Locale.ENGLISH, bis + " %.0f dB", spectrogramFormatter.maxValue));
			} catch (Exception e) {
				dBRangeView.setText("-");
			}
		}
	}

	/**
	 * Oscilloscope frame. It builds an Oscilloscope controller with four channels, each drawn as a
	 * trace, an arrow, a bar and a label series, and starts the controller's listener on a new
	 * thread at each resume; blocks arriving through onAudioBlock are ignored. Trigger, gain and
	 * channel choices are kept in one bit field, and zoom and shift state in a space-separated
	 * string. Both are stored with the fragment's other settings per instance number.
	 */
	public static class OscilloscopeFragment extends Fragment implements MeterListener {

		public AdjustState triggerLevelSlider;
		public MaterialButtonToggleGroup slopeToggle, rEqLToggle, agcToggle, inOutToggle, rlToggle, ioToggle, onOffToggle;
		public Button shiftCurvesButton;
		public FloatingActionButton plusButton, minusButton, upButton, downButton,
				timebasePlusButton, timebaseMinusButton, micLeftButton, micRightButton;
		public LinearLayout overlayTrigLayout,
				shiftPlayRecLayout;
		public TextView triggerHintView, shiftPRView, msPerDivView, triggerStatusView, errorStatusView;
		public RealtimeActivity activity;
		public Oscilloscope oszController;
		public XYPlot plot;
		public int instanceIndex;
		public final Hashtable settings = new Hashtable();
		/**
		 * 0 to 3 picks the channel whose colour and label the trace buttons take; 4 hides those
		 * buttons and labels the shift button "y Pos".
		 */
		public int displayMode = 0x04;

		public final StringSetting channelsSetting = new StringSetting("channelsRtOsz", "Channels", "Channels", "L out | R out | L in | R in");
		public final StringSetting gainRecSetting = new StringSetting("gainRecRtOsz", "Gain (Rec)", "Gain (Rec)", "agc");
		public final StringSetting gainPlaySetting = new StringSetting("gainPlayRtOsz", "Gain (Play)", "Gain (Play)", "agc");
		/**
		 * Space-separated "displayMode domainIndex x0 x1 x2 x3 y0 y1 y2 y3", written by
		 * storeSettings and parsed by refreshSettingsUi; empty by default.
		 */
		public final StringSetting zoomShiftSetting = new StringSetting("idxZoomShiftRtOsz", "idx Zoom+Shift", "idx Zoom+Shift", "");
		public final IntSetting xUsPerDivSetting = new IntSetting(50, 100_000, 1000, "xUsPerDivRtOsz", "X µs/Div", "X µs/Div");
		public final IntSetting xPlayShiftSetting = new IntSetting(-100, 100, 0, "xPercentShiftPlayRtOsz", "X Play % Shift", "X Play %  Shift");
		public final IntSetting xRecShiftSetting = new IntSetting(-100, 100, 0, "xPercentShiftRecRtOsz", "X Rec % Shift", "X Rec %  Shift");

		public final IntSetting yRecLAmplSetting = new IntSetting(1, 100_000, 50, "yAmplRecLPercentRtOsz", "y Rec L Ampl %", "y Rec L Ampl %");
		public final IntSetting yRecLShiftSetting = new IntSetting(-100, 100, 0, "yPercentRecLShiftRtOsz", "Y Rec L % Shift", "Y Rec L %  Shift");
		public final IntSetting yRecRAmplSetting = new IntSetting(1, 100_000, 50, "yAmplRecRPercentRtOsz", "y Rec R Ampl %", "y Rec R Ampl %");
		public final IntSetting yRecRShiftSetting = new IntSetting(-100, 100, 0, "yPercentRecRShiftRtOsz", "Y Rec R % Shift", "Y Rec R %  Shift");

		public final IntSetting yPlayLAmplSetting = new IntSetting(1, 100_000, 50, "yAmplPlayLPercentRtOsz", "y Play L Ampl %", "y Play L Ampl %");
		public final IntSetting yPlayLShiftSetting = new IntSetting(-100, 100, 0, "yPercentPlayLShiftRtOsz", "Y Play L % Shift", "Y Play L %  Shift");
		public final IntSetting yPlayRAmplSetting = new IntSetting(1, 100_000, 50, "yAmplPlayRPercentRtOsz", "y Play R Ampl %", "y Play R Ampl %");
		public final IntSetting yPlayRShiftSetting = new IntSetting(-100, 100, 0, "yPercentPlayRShiftRtOsz", "Y Play R % Shift", "Y Play R %  Shift");

		public final IntSetting triggerLevelSetting = new IntSetting(-100, 100, 0, "triggerLevelRtOsz", "Trigger Level Percent", "Trigger Level Prozent");
		/**
		 * Bit field: 0x01 slope, 0x02 and 0x04 gain control for recording and playback, 0x08 L in,
		 * 0x10 R in, 0x20 L out, 0x40 R out, 0x80 R equals L, 0x100 and 0x200 the R/L and in/out
		 * trigger choices, 0x400 trigger on. The default 1038 is 0x40E: trigger on, L in and both
		 * gain-control buttons set.
		 */
		public final IntSetting triggerFlagsSetting = new IntSetting(-Integer.MAX_VALUE, Integer.MAX_VALUE, 1038, "onOff", "Trigger Slope etc", "Trigger Slope  etc");
		public final IntSetting overlaySetting = new IntSetting(0, 255, 0, "overlay", "Overlay", "Overlay");

		/**
		 * Assembles the Oscilloscope controller by hand: every per-channel array has four slots,
		 * the timebase index starts at 5 and all x and y indices at 3. Each channel gets its
		 * trace, arrow, bar and label series and formatters, with the label pair placed at -0.71
		 * times the current time division, and is made visible. The plot listener and an observer
		 * of the controller's updates tie the controller to the plot before the remaining views
		 * and toggles are wired.
		 */
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View View = inflater.inflate(LayoutResources.fragment_rt_osz, container, false);
			instanceIndex = getArguments().getInt("INSTANCE_0123");
			activity = activity == null ? (RealtimeActivity)getActivity() : activity;

			plot = View.findViewById(ViewIds.XYPlotRtOsz);
			shiftPRView = View.findViewById(ViewIds.textViewRtOszShiftPR);
			msPerDivView = View.findViewById(ViewIds.textViewRtOszOStatusMsPerDiv);
			triggerStatusView = View.findViewById(ViewIds.textViewRtOszOStatusTrigger);
			errorStatusView = View.findViewById(ViewIds.textViewRtOszOStatusError);

			Object traceLabels = Oscilloscope.labels;
			AppCompatActivity host = activity;
			Oscilloscope osz = new Oscilloscope();
			osz.domainIndex = 5;
			osz.selected = 1;
			PlotListener plotListener = osz.plotListener = new PlotListener();
			osz.traceSeries = new OszSeries[4];
			osz.barSeries = new OszSeries[4];
			osz.arrowSeries = new OszSeries[4];
			osz.traceFormatters = new LineAndPointFormatter[4];
			osz.arrowFormatters = new LineAndPointFormatter[4];
			osz.barFormatters = new LineAndPointFormatter[4];
			osz.labelFormatters = new LineAndPointFormatter[4];
			osz.labelSeries = new FixedSizeEditableXYSeries2[4];
			osz.seriesTags = new String[]{"", "", "", ""};
			osz.yOffset = 5;
			osz.xIndices = new int[]{3, 3, 3, 3};
			osz.yIndices = new int[]{3, 3, 3, 3};
			osz.seriesCache = new Hashtable();
			osz.host = host;
			osz.plot = plot;
			plot.addListener(plotListener);
			osz.shiftView = shiftPRView;
			osz.msPerDivView = msPerDivView;
			osz.triggerStatusView = triggerStatusView;
			osz.errorStatusView = errorStatusView;
			osz.listener = new RealtimeOszHelper(osz, host);
			ScopeSeriesSource arrowSource = new ScopeSeriesSource(osz);
			TypedHolder barSource = new TypedHolder(15, osz);
			for (int i = 0; i < 4; i++) {
				osz.traceSeries[i] = new OszSeries(osz.listener, i, Oscilloscope.labels[i], "TAG_OSZI_SERIES" + i);
				Object lpfRegistry = PlotFormatters.lpfRegistry;
				osz.traceFormatters[i] = new LineAndPointFormatter(Oscilloscope.traceColors[i], null, null, null);
				osz.traceFormatters[i].getLinePaint().setStrokeJoin(Paint.Join.ROUND);
				osz.traceFormatters[i].getLinePaint().setStrokeWidth(3.0F);
				osz.traceFormatters[i].setLegendIconEnabled(false);
				osz.arrowSeries[i] = new OszSeries(arrowSource, i, Oscilloscope.labels[i], "TAG_PFEIL_SERIES" + i);
				osz.arrowFormatters[i] = new LineAndPointFormatter(Oscilloscope.traceColors[i], null, null, null);
				osz.arrowFormatters[i].getLinePaint().setStrokeJoin(Paint.Join.MITER);
				osz.arrowFormatters[i].getLinePaint().setStrokeWidth(6.0F);
				osz.arrowFormatters[i].setLegendIconEnabled(false);
				osz.barSeries[i] = new OszSeries(barSource, i, Oscilloscope.labels[i], "TAG_BALKEN_SERIES" + i);
				osz.barFormatters[i] = new LineAndPointFormatter(Oscilloscope.traceColors[i], null, null, null);
				osz.barFormatters[i].getLinePaint().setStrokeJoin(Paint.Join.BEVEL);
				osz.barFormatters[i].getLinePaint().setStrokeWidth(10.0F);
				osz.barFormatters[i].setLegendIconEnabled(false);
				osz.labelSeries[i] = new FixedSizeEditableXYSeries2("", 2, "TAG_SCHRIFT_SERIES" + i);
				osz.labelSeries[i].setX(Oscilloscope.timeDivisions[osz.domainIndex] * -0.71, 0);
				osz.labelSeries[i].setY(Oscilloscope.yScales[osz.yIndices[i]], 0);
				osz.labelSeries[i].setX(Oscilloscope.timeDivisions[osz.domainIndex] * -0.71, 1);
				osz.labelSeries[i].setY(Oscilloscope.yScales[osz.yIndices[i]] - 5.0, 1);
				PlotLabeler labeler = new PlotLabeler(osz, i, 3);
				PointLabelFormatter labelFormatter = new PointLabelFormatter();
				labelFormatter.getTextPaint().setTextAlign(Paint.Align.LEFT);
				float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, host.getResources().getDisplayMetrics());
				labelFormatter.getTextPaint().setTextSize(textSize);
				labelFormatter.getTextPaint().setColor(Color.GRAY);
				osz.labelFormatters[i] = new LineAndPointFormatter(null, null, null, labelFormatter);
				osz.labelFormatters[i].setLegendIconEnabled(false);
				new Paint();
				osz.labelFormatters[i].setPointLabeler(labeler);
				osz.setChannelVisible(i, true);
			}
			Object lpfRegistry = PlotFormatters.lpfRegistry;
			new LineAndPointFormatter(0xff444444, null, null, null).setLegendIconEnabled(false);
			XYPlot oszPlot = osz.plot;
			OszPlotObserver plotObserver = new OszPlotObserver(osz, oszPlot);
			osz.listener.updates.addObserver(plotObserver);
			oszController = osz;

			overlayTrigLayout = View.findViewById(ViewIds.linearLayoutRtOszOverlayTrigEtc);
			View.findViewById(IdRes.buttonRtOszSet).setOnClickListener(new OscilloscopeListener(this, 0));
			View.findViewById(IdRes.buttonRtOszOverlayClose).setOnClickListener(new OscilloscopeListener(this, 4));
			shiftPlayRecLayout = View.findViewById(ViewIds.linearLayoutRtOszOverlayShiftPlayRec);
			View.findViewById(IdRes.buttonRtOszShiftPlayRec).setOnClickListener(new OscilloscopeListener(this, 5));
			View.findViewById(IdRes.buttonRtOszReset).setOnClickListener(new OscilloscopeListener(this, 6));

			plusButton = View.findViewById(ViewIds.floatingActionButtonRtOszPlus);
			minusButton = View.findViewById(ViewIds.floatingActionButtonRtOszMinus);
			upButton = View.findViewById(ViewIds.floatingActionButtonRtOszUp);
			downButton = View.findViewById(ViewIds.floatingActionButtonRtOszDown);
			timebasePlusButton = View.findViewById(ViewIds.floatingActionButtonRtOszTimebasePlus);
			timebaseMinusButton = View.findViewById(ViewIds.floatingActionButtonRtOszTimebaseMinus);
			micLeftButton = View.findViewById(ViewIds.floatingActionButtonRtMicLeft);
			micRightButton = View.findViewById(ViewIds.floatingActionButtonRtMicRight);

			OscilloscopeListener floatingSmallClicker = new OscilloscopeListener(this, 7);
			plusButton.setOnClickListener(floatingSmallClicker);
			minusButton.setOnClickListener(floatingSmallClicker);
			upButton.setOnClickListener(floatingSmallClicker);
			downButton.setOnClickListener(floatingSmallClicker);
			timebasePlusButton.setOnClickListener(floatingSmallClicker);
			timebaseMinusButton.setOnClickListener(floatingSmallClicker);
			micLeftButton.setOnClickListener(floatingSmallClicker);
			micRightButton.setOnClickListener(floatingSmallClicker);

			shiftCurvesButton = (Button)View.findViewById(IdRes.buttonRtOszShiftCurves);
			shiftCurvesButton.setOnClickListener(new OscilloscopeListener(this, 1));
			// refreshTraceControls runs here with displayMode 4, before the stored settings are
			// loaded in onResume.
			refreshTraceControls();
			inOutToggle = View.findViewById(ViewIds.materialButtonToggleGroupRtOszOverlay_LR_inOut);
			Button[] buttons = {
					View.findViewById(IdRes.buttonRtOszOverlay_L_out),
					View.findViewById(IdRes.buttonRtOszOverlay_R_out),
					View.findViewById(IdRes.buttonRtOszOverlay_L_in),
					View.findViewById(IdRes.buttonRtOszOverlay_R_in),
			};
			// In mono the fourth button (R in) and channel 3 are hidden. Every button is checked
			// before the listener is added, so these initial checks do not reach it.
			boolean isMono = PluginDataManager.retryCount == 1;
			for (int i = 0; i < 4; i++) {
				buttons[i].setTextColor(Oscilloscope.traceColors[i]);
				boolean hidden = isMono && i == 3;
				buttons[i].setVisibility(hidden ? View.GONE : View.VISIBLE);
				oszController.setChannelVisible(i, !hidden);
				inOutToggle.check(buttons[i].getId());
			}
			inOutToggle.addOnButtonCheckedListener(new ButtonCheckedListener(this, 2, buttons));

			agcToggle = View.findViewById(ViewIds.materialButtonToggleGroupRtOszOverlayAGC);
			agcToggle.addOnButtonCheckedListener(new OszOverlayCheckListener(this, 0));

			rEqLToggle = View.findViewById(ViewIds.materialButtonToggleGroupRtOszOverlayR_eq_L);
			rEqLToggle.addOnButtonCheckedListener(new OszOverlayCheckListener(this, 1));

			Button trigger3Button = View.findViewById(IdRes.buttonRtOszOverlayOszTriggerOnOff);
			// The trigger level slider is built from the setting's minimum, maximum and default,
			// -100, 100 and 0, and reports through OszGainSeekListener.
			triggerLevelSlider = new AdjustState(activity, View,
					ViewIds.seekBarOszOverlayTriggerLevel,
					triggerLevelSetting.minValue,
					triggerLevelSetting.maxValue,
					triggerLevelSetting.defaultValue,
					0.05,
					IdRes.textViewOszOverlayTriggerLevelValue,
					ViewIds.textViewRtOszOverlayHint,
					200,
					"%.2f", StringResourceIds.osz_hint_triggerlevel,
					new OszGainSeekListener(this));

			View.findViewById(IdRes.buttonOszOverlayTrigger_0).setOnClickListener(new OscilloscopeListener(this, 2));
			onOffToggle = View.findViewById(ViewIds.materialButtonToggleGroupRtOszOverlayTriggerOnOff);
			onOffToggle.addOnButtonCheckedListener(new TriggerToggleListener(this, View, 0));

			slopeToggle = View.findViewById(ViewIds.materialButtonToggleGroupRtOszOverlayTriggerSlope);
			slopeToggle.addOnButtonCheckedListener(new TriggerToggleListener(this, View, 1));

			rlToggle = View.findViewById(ViewIds.materialButtonToggleGroupRtOszOverlayTriggerRL);
			rlToggle.addOnButtonCheckedListener(new TriggerToggleListener(this, View, 2));

			ioToggle = View.findViewById(ViewIds.materialButtonToggleGroupRtOszOverlayTriggerIO);
			ioToggle.addOnButtonCheckedListener(new TriggerToggleListener(this, View, 3));

			triggerHintView = View.findViewById(ViewIds.textViewRtOszOverlayHint);
			View.findViewById(IdRes.buttonRtOszOverlayResetToDefault).setOnClickListener(new OscilloscopeListener(this, 3));

			return View;
		}

		/**
		 * Resets the static Oscilloscope flags initialized and maxTime, unregisters, and saves
		 * config_osz_N.xml.
		 */
		@Override
		public final void onPause() {
			super.onPause();
			Oscilloscope.initialized = false;
			Oscilloscope.maxTime = Integer.MAX_VALUE;
			fragmentListeners.remove(this);
			storeSettings(2);
			activity.saveConfigFile(settings, "config_osz_%d.xml", instanceIndex);
		}

		/**
		 * Restores settings and plot, registers, and starts a new thread named
		 * "DynamicXYDatasource" on the controller's listener; a new thread is started on every
		 * resume.
		 */
		@Override
		public final void onResume() {
			super.onResume();
			FileUtils.logSetting(getContext(), true, "OSZFrag", 1, "onResume");
			storeSettings(1);
			activity.loadConfigFile(settings, "config_osz_%d.xml", instanceIndex);
			refreshSettingsUi();
			configurePlot();
			fragmentListeners.add(this);
			new Thread(oszController.listener, "DynamicXYDatasource").start();
		}

		@Override
		public final void onMeterLevel(double peak, double peakFrequency, double rms, double level, Channel channel) {}

		@Override
		public final void onStart() {
			super.onStart();
		}

		@Override
		public final void onAudioBlock(double[] block, Channel channel) {}

		/**
		 * The same static flags are reset on stop, before the superclass call.
		 */
		@Override
		public final void onStop() {
			Oscilloscope.initialized = false;
			Oscilloscope.maxTime = Integer.MAX_VALUE;
			super.onStop();
		}

		/**
		 * Loads all settings from the map into the fields and the controller. The trigger level
		 * also goes to AudioDataHolder.scaleFactor as a fraction, so 50 gives 0.5, and the flags
		 * set AudioDataHolder.triggerMode and triggerOn. The zoom string is parsed token by token
		 * with range checks against the controller's tables. A string with fewer than six tokens,
		 * such as the empty default, throws at the first missing one, and the outer catch keeps
		 * whatever was set until then.
		 */
		public final void refreshSettingsUi() {
			IntSetting.loadInto(settings, xUsPerDivSetting);
			IntSetting.loadInto(settings, xPlayShiftSetting);
			IntSetting.loadInto(settings, xRecShiftSetting);

			IntSetting.loadInto(settings, yRecLAmplSetting);
			IntSetting.loadInto(settings, yRecLShiftSetting);
			IntSetting.loadInto(settings, yRecRAmplSetting);
			IntSetting.loadInto(settings, yRecRShiftSetting);

			IntSetting.loadInto(settings, yPlayLAmplSetting);
			IntSetting.loadInto(settings, yPlayLShiftSetting);
			IntSetting.loadInto(settings, yPlayRAmplSetting);
			IntSetting.loadInto(settings, yPlayRShiftSetting);

			IntSetting.loadInto(settings, overlaySetting);
			overlayTrigLayout.setVisibility(overlaySetting.value == 0 ? View.GONE : View.VISIBLE);
			IntSetting.loadInto(settings, triggerLevelSetting);
			triggerLevelSlider.value = triggerLevelSetting.value;
			triggerLevelSlider.refresh();
			AudioDataHolder.scaleFactor = triggerLevelSetting.value / 100.0;

			IntSetting.loadInto(settings, triggerFlagsSetting);
			boolean isMono = PluginDataManager.retryCount == 1;
			// In mono both right-channel bits, R out 0x40 and R in 0x10, are cleared before the
			// buttons are set.
			if(isMono)
				triggerFlagsSetting.value &= ~0x0040;
			if(isMono)
				triggerFlagsSetting.value &= ~0x0010;
			GuiUtil.setButtonChecked(slopeToggle, IdRes.buttonRtOszOverlayOszTriggerSlope, (triggerFlagsSetting.value & 0x01) != 0);
			// A set slope bit gives trigger mode 1, a clear one gives 2.
			AudioDataHolder.triggerMode = (triggerFlagsSetting.value & 0x01) != 0 ? 1 : 2;
			GuiUtil.setButtonChecked(rlToggle, IdRes.buttonRtOszOverlayOszTriggerRL, (triggerFlagsSetting.value & 0x0100) != 0);
			GuiUtil.setButtonChecked(ioToggle, IdRes.buttonRtOszOverlayOszTriggerIO, (triggerFlagsSetting.value & 0x0200) != 0);
			GuiUtil.setButtonChecked(onOffToggle, IdRes.buttonRtOszOverlayOszTriggerOnOff, (triggerFlagsSetting.value & 0x0400) != 0);
			AudioDataHolder.triggerOn = (triggerFlagsSetting.value & 0x0400) != 0;

			GuiUtil.setButtonChecked(agcToggle, IdRes.buttonRtOszOverlayOszAGC_rec, (triggerFlagsSetting.value & 0x02) != 0);
			GuiUtil.setButtonChecked(agcToggle, IdRes.buttonRtOszOverlayOszAGC_play, (triggerFlagsSetting.value & 0x04) != 0);

			GuiUtil.setButtonChecked(inOutToggle, IdRes.buttonRtOszOverlay_L_in, (triggerFlagsSetting.value & 0x0008) != 0);
			GuiUtil.setButtonChecked(inOutToggle, IdRes.buttonRtOszOverlay_R_in, (triggerFlagsSetting.value & 0x0010) != 0);
			GuiUtil.setButtonChecked(inOutToggle, IdRes.buttonRtOszOverlay_L_out, (triggerFlagsSetting.value & 0x0020) != 0);
			GuiUtil.setButtonChecked(inOutToggle, IdRes.buttonRtOszOverlay_R_out, (triggerFlagsSetting.value & 0x0040) != 0);

			GuiUtil.setButtonChecked(rEqLToggle, IdRes.buttonRtOszOverlayOszR_eq_L, (triggerFlagsSetting.value & 0x0080) != 0);

			channelsSetting.value = (String) settings.get(channelsSetting.key);
			gainRecSetting.value = (String) settings.get(gainRecSetting.key);
			gainPlaySetting.value = (String) settings.get(gainPlaySetting.key);
			zoomShiftSetting.value = (String) settings.get(zoomShiftSetting.key);
			// A null zoom string is tokenized like an empty one.
			StringTokenizer zoomShiftTokenizer = new StringTokenizer(zoomShiftSetting.value == null ? "" : zoomShiftSetting.value);
			try {
				displayMode = AudioUtil2.parseIntInRange(0, 0, 4, zoomShiftTokenizer.nextToken());
				refreshTraceControls();
				oszController.domainIndex = AudioUtil2.parseIntInRange(0, 0, Oscilloscope.timeDivisions.length - 1, zoomShiftTokenizer.nextToken());
				oszController.xIndices[0] = AudioUtil2.parseIntInRange(0, 0, Oscilloscope.xScales.length - 1, zoomShiftTokenizer.nextToken());
				oszController.xIndices[1] = AudioUtil2.parseIntInRange(0, 0, Oscilloscope.xScales.length - 1, zoomShiftTokenizer.nextToken());
				oszController.xIndices[2] = AudioUtil2.parseIntInRange(0, 0, Oscilloscope.xScales.length - 1, zoomShiftTokenizer.nextToken());
				oszController.xIndices[3] = AudioUtil2.parseIntInRange(0, 0, Oscilloscope.xScales.length - 1, zoomShiftTokenizer.nextToken());

				// Each y index falls back to 0 when its token is missing or not a number, and
				// setYScale receives it with the channel number.
				int n;
				try {
					n = Integer.parseInt(zoomShiftTokenizer.nextToken());
				}
				catch(Exception e) {
					n = 0;
				}
				oszController.setYScale(n, 0);
				try {
					n = Integer.parseInt(zoomShiftTokenizer.nextToken());
				}
				catch(Exception e) {
					n = 0;
				}
				oszController.setYScale(n, 1);
				try {
					n = Integer.parseInt(zoomShiftTokenizer.nextToken());
				}
				catch(Exception e) {
					n = 0;
				}
				oszController.setYScale(n, 2);
				try {
					n = Integer.parseInt(zoomShiftTokenizer.nextToken());
				}
				catch(Exception e) {
					n = 0;
				}
				oszController.setYScale(n, 3);
			}
			catch (Exception e) {
			}
		}

		/**
		 * Shows the four trace buttons, tinted with the selected channel's colour, only while a
		 * channel is selected; the shift button shows that channel's label, or "y Pos" otherwise.
		 * The microphone buttons and the shift readout appear only when an output bit (0x20 or
		 * 0x40) and an input bit (0x08 or 0x10) are both set, so flags of 1038 hide them.
		 */
		public final void refreshTraceControls() {
			int n = displayMode <= 3 ? View.VISIBLE : View.GONE;
			plusButton.setVisibility(n);
			minusButton.setVisibility(n);
			upButton.setVisibility(n);
			downButton.setVisibility(n);
			if(displayMode <= 3) {
				plusButton.setBackgroundTintList(ColorStateList.valueOf(Oscilloscope.traceColors[displayMode]));
				minusButton.setBackgroundTintList(ColorStateList.valueOf(Oscilloscope.traceColors[displayMode]));
				upButton.setBackgroundTintList(ColorStateList.valueOf(Oscilloscope.traceColors[displayMode]));
				downButton.setBackgroundTintList(ColorStateList.valueOf(Oscilloscope.traceColors[displayMode]));
				shiftCurvesButton.setText(Oscilloscope.labels[displayMode]);
				oszController.updateButtons(displayMode, plusButton, minusButton,
						upButton, downButton, timebasePlusButton, timebaseMinusButton);
			}
			else
				shiftCurvesButton.setText("y Pos");

			int h = (triggerFlagsSetting.value & 0x60) != 0 && (triggerFlagsSetting.value & 0x18) != 0 ? View.VISIBLE : View.GONE;
			micRightButton.setVisibility(h);
			micLeftButton.setVisibility(h);
			shiftPRView.setVisibility(h);
		}

		// mode 1 puts the defaults into the map, any other mode the current values
		public final void storeSettings(int mode) {
			// The trigger level is read from the slider and rounded to an int, and the zoom string
			// is built from the controller's current indices. Unlike the other frames, the overlay
			// value is stored from the field, not from the layout's alpha.
			boolean forceDefaults = mode == 1;
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? xUsPerDivSetting.defaultValue : xUsPerDivSetting.value, "", settings, xUsPerDivSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? xPlayShiftSetting.defaultValue : xPlayShiftSetting.value, "", settings, xPlayShiftSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? xRecShiftSetting.defaultValue : xRecShiftSetting.value, "", settings, xRecShiftSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? yRecLAmplSetting.defaultValue : yRecLAmplSetting.value, "", settings, yRecLAmplSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? yRecLShiftSetting.defaultValue : yRecLShiftSetting.value, "", settings, yRecLShiftSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? yRecRAmplSetting.defaultValue : yRecRAmplSetting.value, "", settings, yRecRAmplSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? yRecRShiftSetting.defaultValue : yRecRShiftSetting.value, "", settings, yRecRShiftSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? yPlayLAmplSetting.defaultValue : yPlayLAmplSetting.value, "", settings, yPlayLAmplSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? yPlayLShiftSetting.defaultValue : yPlayLShiftSetting.value, "", settings, yPlayLShiftSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? yPlayRAmplSetting.defaultValue : yPlayRAmplSetting.value, "", settings, yPlayRAmplSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? yPlayRShiftSetting.defaultValue : yPlayRShiftSetting.value, "", settings, yPlayRShiftSetting.key);

			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? triggerFlagsSetting.defaultValue : triggerFlagsSetting.value, "", settings, triggerFlagsSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? triggerLevelSetting.defaultValue : (int) Math.round(triggerLevelSlider.value), "", settings, triggerLevelSetting.key);

			settings.put(channelsSetting.key, forceDefaults ? channelsSetting.defaultValue : channelsSetting.value);
			settings.put(gainRecSetting.key, forceDefaults ? gainRecSetting.defaultValue : gainRecSetting.value);
			settings.put(gainPlaySetting.key, forceDefaults ? gainPlaySetting.defaultValue : gainPlaySetting.value);
			String onlyOsz = forceDefaults ? "" : (displayMode + " " + oszController.domainIndex + " " + oszController.xIndices[0] + " " + oszController.xIndices[1] + " " + oszController.xIndices[2] + " " + oszController.xIndices[3]
							+ " " + oszController.yIndices[0]
							+ " " + oszController.yIndices[1]
							+ " " + oszController.yIndices[2]
							+ " " + oszController.yIndices[3]);

			settings.put(zoomShiftSetting.key, forceDefaults ? zoomShiftSetting.defaultValue : onlyOsz);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? overlaySetting.defaultValue : overlaySetting.value, "", settings, overlaySetting.key);
		}

		/**
		 * Calls changeTimeBase(0) on the controller, then sets a fixed -100 to 100 range.
		 * Gridlines fall every 20 on screens under 3 inches tall and every 10 otherwise; 1920
		 * pixels at 480 dpi is 4 inches, giving 10. Backgrounds are transparent, grid lines are
		 * dashed, and the title is left-aligned in a monospace font.
		 */
		public final void configurePlot() {
			oszController.changeTimeBase(0);
			plot.setRangeStepMode(StepMode.INCREMENT_BY_VAL);
			activity.getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = activity.displayMetrics;
			double smallFormFactor = (double)metrics.heightPixels / metrics.densityDpi; // screen height in inches
			plot.setRangeStepValue(smallFormFactor < 3 ? 20 : 10);
			plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.LEFT).setFormat(new DecimalFormat("###.##"));
			plot.setRangeBoundaries(-100, 100, BoundaryMode.FIXED);
			plot.getBackgroundPaint().setColor(Color.TRANSPARENT);
			plot.getGraph().getBackgroundPaint().setColor(Color.TRANSPARENT);

			final float[] pattern = new float[] {PixelUtils.dpToPix(3), PixelUtils.dpToPix(3) };
			DashPathEffect dpe = new DashPathEffect(pattern, 0);
			plot.getGraph().getDomainGridLinePaint().setPathEffect(dpe);
			plot.getGraph().getRangeGridLinePaint().setPathEffect(dpe);
			plot.getTitle().getLabelPaint().setTextAlign(Paint.Align.LEFT);
			plot.getTitle().getLabelPaint().setTypeface(Typeface.MONOSPACE);
		}
	}

	/**
	 * Signal generator frame. It edits one of the two static FrequencyGeneratorSettings, the one
	 * indexed by overlaySetting, and these are the same objects that the activity's
	 * createProcessors hands out. applyFragmentFrames allows only one such frame at a time.
	 */
	public static class GeneratorFragment extends Fragment {

		/**
		 * Shared across all instances and layouts; onPause and onResume save and load them under
		 * file names prefixed with the instance number.
		 */
		public static final FrequencyGeneratorSettings[] waveGenerators = {
				new FrequencyGeneratorSettings("WGS0"),
				new FrequencyGeneratorSettings("WGS1"),
		};
		public MaterialButtonToggleGroup outLRToggle, balanceToggle, typeToggle, burstToggle, set12Toggle;
		public RealtimeActivity activity;
		public Button outLButton, outRButton,
				balanceSetButton, play1Button, play2Button,
				burstCyclesButton;
		public AdjustState balanceSlider, delaySlider, freqSlider, freq2Slider,
				burstToneSlider, silenceSlider, sweepSlider, mixFaderSlider;
		public int instanceIndex;
		public LinearLayout burstLayout, freqLayout, freq2Layout;
		public TextView hintView, mixFaderValueView, delayValueView;
		/**
		 * Unlike in the other frames, this value is the generator index, 0 or 1, used to pick an
		 * entry of waveGenerators and burstModeSettings.
		 */
		public final IntSetting overlaySetting = new IntSetting(0, 1, 0, "overlay", "Overlay", "Overlay");
		/**
		 * Mix fader position in millionths; updateControls maps -1000000 to 1000000 onto slider
		 * values 1.0 to 2.0.
		 */
		public final IntSetting faderSetting = new IntSetting(-1_000_000, 1_000_000, 0, "faderG1G2", "faderG1G2", "faderG1G2");
		/**
		 * Burst mode per generator: 0 off, 1 milliseconds, 2 cycles, matching the burst toggle
		 * buttons in updateControls.
		 */
		public final IntSetting[] burstModeSettings = {
				new IntSetting(0, 2, 1, "burstMode0", "burstMode0", "burstMode0"),
				new IntSetting(0, 2, 1, "burstMode1", "burstMode1", "burstMode1"),
		};

		public final Hashtable settings = new Hashtable();

		/**
		 * Inflates the frame and wires the toggles, buttons and eight sliders. The main overlay is
		 * always visible; the mix overlay starts hidden and is toggled by the mix button.
		 */
		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View v = inflater.inflate(LayoutResources.fragment_rt_fg, container, false);
			instanceIndex = getArguments().getInt("INSTANCE_0123");
			activity = activity == null ? (RealtimeActivity)getActivity() : activity;

			set12Toggle = v.findViewById(ViewIds.materialButtonToggleGroupRtFGenSet_1_2);
			set12Toggle.addOnButtonCheckedListener(new GeneratorListener(this, 0));
			LinearLayout overlayLayout = v.findViewById(ViewIds.linearLayoutRtFGenOverlay);
			overlayLayout.setVisibility(View.VISIBLE);
			outLButton = v.findViewById(IdRes.buttonRtFGenOverlay_outL);
			outRButton = v.findViewById(IdRes.buttonRtFGenOverlay_outR);
			outLRToggle = v.findViewById(ViewIds.materialButtonToggleGroupRtFGenOverlay_outLR);
			outLRToggle.addOnButtonCheckedListener(new GeneratorListener(this, 1));
			balanceToggle = v.findViewById(ViewIds.materialButtonToggleGroupRtFGenOverlayBalance);
			balanceToggle.addOnButtonCheckedListener(new GeneratorListener(this, 2));
			TextView balanceValueView = v.findViewById(ViewIds.textViewRtFGenOverlayBalanceVALUE);
			balanceSetButton = v.findViewById(IdRes.buttonRtFGenOverlayBalanceSetSeekBarToMidNow);
			balanceSetButton.setOnClickListener(new GeneratorClickListener(this, 2));
			delayValueView = v.findViewById(ViewIds.textViewRtFGenOverlayDelayL_RVALUE);
			v.findViewById(IdRes.buttonRtFGenOverlayDelayL_R_0).setOnClickListener(new GeneratorClickListener(this, 3));
			typeToggle = v.findViewById(ViewIds.materialButtonToggleGroupRtFGenOverlay_type);
			freqLayout = v.findViewById(ViewIds.linearLayoutRtFGenOverlayFreq);
			freq2Layout = v.findViewById(ViewIds.linearLayoutRtFGenOverlayFreq2);
			typeToggle.addOnButtonCheckedListener(new GeneratorListener(this, 3));
			burstLayout = v.findViewById(ViewIds.linearLayoutRtFGenOverlayBurst);
			burstToggle = v.findViewById(ViewIds.materialButtonToggleGroupRtFGenOverlay_burstCyclesMs);
			burstCyclesButton = v.findViewById(IdRes.buttonToggleGroupRtFGenOverlay_burstCycles);
			burstToggle.addOnButtonCheckedListener(new GeneratorListener(this, 4));

			play1Button = v.findViewById(IdRes.buttonRtFGenPlay1);
			play2Button = v.findViewById(IdRes.buttonRtFGenPlay2);
			GeneratorClickListener onPlay = new GeneratorClickListener(this, 4);
			play1Button.setOnClickListener(onPlay);
			play2Button.setOnClickListener(onPlay);
			LinearLayout fgenMixOverlay = v.findViewById(ViewIds.linearLayoutRtFGenMixOverlay);
			fgenMixOverlay.setVisibility(View.GONE);
			View.OnClickListener onOverlay = new VisibilityClickListener(fgenMixOverlay, 2);
			v.findViewById(IdRes.buttonRtFGenMix).setOnClickListener(onOverlay);
			mixFaderValueView = v.findViewById(ViewIds.textViewRtFGenOverlayyMixFaderVALUE);
			v.findViewById(IdRes.buttonRtFGenOverlayMixSetSeekBarFaderToMidNow).setOnClickListener(new GeneratorClickListener(this, 0));
			// The balance and mix sliders both cover 1.0 to 2.0 around 1.5, the scale that
			// updateControls feeds in from the generator's balance angle and the fader setting.
			balanceSlider = new AdjustState(activity, v,
					ViewIds.seekBarRtFGenOverlayBalance,
					1.0,
					2.0,
					1.5,
					0.01,
					ViewIds.textViewRtFGenOverlayBalanceVALUE, 0, 10,
					"FORMAT_BALANCE",
					0,
					new RtSeekBarListener(this));
			delaySlider = new AdjustState(activity, v,
					ViewIds.seekBarRtFGenOverlayDelayL_R,
					-100.0,
					100.0,
					0,
					0.01,
					ViewIds.textViewRtFGenOverlayDelayL_RVALUE, 0, 200,
					"%.2f ms", StringResourceIds.fg_hint_delay_rl,
					new RtSeekBarListener(this));
			freqSlider = new AdjustState(activity, v,
					ViewIds.seekBarRtFGenOverlayFreq,
					20,
					20000,
					100,
					-1e10,
					ViewIds.textViewRtFGenOverlayFreqVALUE, 0, 1000,
					"FORMAT_20_20k Hz",
					StringResourceIds.fg_hint_freq,
					new RtSeekBarListener(this));
			freq2Slider = new AdjustState(activity, v,
					ViewIds.seekBarRtFGenOverlayFreq2,
					20,
					20000,
					100,
					-1e10,
					ViewIds.textViewRtFGenOverlayFreq2VALUE, 0, 1000,
					"FORMAT_20_20k Hz",
					StringResourceIds.fg_hint_freq,
					new RtSeekBarListener(this));
			burstToneSlider = new AdjustState(activity, v,
					ViewIds.seekBarRtFGenOverlayBurstTone_ms,
					2,
					1000,
					150,
					1,
					ViewIds.textViewRtFGenOverlayBurstTone_msVALUE, 0, 200, "%.1f ms",
					StringResourceIds.fg_hint_burst,
					new RtSeekBarListener(this));
			silenceSlider = new AdjustState(activity, v,
					ViewIds.seekBarRtFGenOverlaySilenceDuration_ms,
					50,
					1000,
					50,
					10,
					ViewIds.textViewRtFGenOverlayBurstSilenceDuration_msVALUE, 0, 200, "%.1f ms",
					StringResourceIds.fg_hint_burst,
					new RtSeekBarListener(this));
			sweepSlider = new AdjustState(activity, v,
					ViewIds.seekBarRtFGenOverlaySweepDuration,
					-100,
					100,
					0,
					0.01,
					ViewIds.textViewRtFGenOverlaySweepDurationVALUE, 0, 200, "%.0f",
					StringResourceIds.fg_hint_sweepDuration,
					new RtSeekBarListener(this));
			mixFaderSlider = new AdjustState(activity, v,
					ViewIds.seekBarRtFGenOverlayMixFader,
					1.0,
					2.0,
					1.5,
					0.01,
					0, 0, 10, "%.0f", 0,
					new RtSeekBarListener(this));
			hintView = v.findViewById(ViewIds.textViewRtFGenOverlayHint);
			v.findViewById(IdRes.buttonRtFGenOverlayResetToDefault).setOnClickListener(new GeneratorClickListener(this, 1));
			return v;
		}

		/**
		 * Stops playback, saves both generators to files such as "1wavegeneratorsettings_1.xml"
		 * for instance 1, then saves the frame settings to config_fg_N.xml.
		 */
		@Override
		public final void onPause() {
			super.onPause();
			AudioTrackManager.getInstance().stopPlayback2("RTA.onPause");
			waveGenerators[0].saveSettings(activity, instanceIndex + "wavegeneratorsettings_1.xml");
			waveGenerators[1].saveSettings(activity, instanceIndex + "wavegeneratorsettings_2.xml");
			storeSettings(2);
			activity.saveConfigFile(settings, "config_fg_%d.xml", instanceIndex);
		}

		/**
		 * storeSettings(1) runs before the generator files load, so any saved values replace the
		 * defaults it writes into the selected generator. loggingFlag is set on both generators
		 * before the controls are refreshed.
		 */
		@Override
		public final void onResume() {
			super.onResume();
			FileUtils.logSetting(getContext(), true, "FGFrag", 1, "onResume");
			storeSettings(1);
			waveGenerators[0].loadSettings(instanceIndex + "wavegeneratorsettings_1.xml", activity);
			waveGenerators[1].loadSettings(instanceIndex + "wavegeneratorsettings_2.xml", activity);
			waveGenerators[0].loggingFlag = true;
			waveGenerators[1].loggingFlag = true;
			activity.loadConfigFile(settings, "config_fg_%d.xml", instanceIndex);
			refreshSettingsUi();
		}

		@Override
		public final void onStart() {
			super.onStart();
		}

		@Override
		public final void onStop() {
			super.onStop();
		}

		/**
		 * Loads the overlay, fader and burst-mode values from the map and redraws all controls for
		 * the selected generator.
		 */
		public final void refreshSettingsUi() {
			new FrequencyGeneratorSettings().loadSettings("current_settings.xml", activity);
			IntSetting.loadInto(settings, overlaySetting);
			IntSetting.loadInto(settings, faderSetting);
			IntSetting.loadInto(settings, burstModeSettings[0]);
			IntSetting.loadInto(settings, burstModeSettings[1]);
			updateControls();
		}

		// mode 1 puts the defaults into the map and resets the selected generator
		public final void storeSettings(int mode) {
			// Mode 1 also writes default balance, delay, frequency and burst times into the
			// generator picked by the current overlaySetting value, which at that point has not
			// yet been loaded from the map.
			boolean forceDefaults = mode == 1;
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? overlaySetting.defaultValue : overlaySetting.value, "", settings, overlaySetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? faderSetting.defaultValue : faderSetting.value, "", settings, faderSetting.key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? burstModeSettings[0].defaultValue : burstModeSettings[0].value, "", settings, burstModeSettings[0].key);
			DspOptionNames.appendAndPut(new StringBuilder(), forceDefaults ? burstModeSettings[1].defaultValue : burstModeSettings[1].value, "", settings, burstModeSettings[1].key);
			if(forceDefaults) {
				for (int g = 0; g < 2; g++) {
					Phasor balance = Phasor.fromAngle(1.5);
					waveGenerators[overlaySetting.value].setBalanceValues(balance);
					waveGenerators[overlaySetting.value].delayRl = 0.0;
					waveGenerators[overlaySetting.value].frequency = 1000.0;
					waveGenerators[overlaySetting.value].burstDutyMs = 150.0;
					waveGenerators[overlaySetting.value].burstSilenceMs = 50.0;
				}
			}
		}

		/**
		 * In mode 2 the tone slider label gets a localized half-waves prefix before the duration.
		 */
		public final void updateBurstLabel() {
			double val = burstToneSlider.value;
			if(burstModeSettings[overlaySetting.value].value == 2) {
				String hw = AudioUtil2.pickLocalized("half-waves for\n", "Halbwellen für\n");
				burstToneSlider.label.setText(String.format(Locale.ENGLISH, hw + "%.1f ms", val));
			}
			else
				burstToneSlider.label.setText(String.format(Locale.ENGLISH, "%.1f ms", val));
		}

		/**
		 * Shows the selected generator's left/right delay with one decimal.
		 */
		public final void updateDelayLabel() {
			String delayText = String.format(Locale.ENGLISH, "%.1f ms", waveGenerators[overlaySetting.value].delayRl);
			delayValueView.setText(delayText);
		}

		/**
		 * Labels the mix from the fader angle. A non-zero sine part alone means generator 2, a
		 * non-zero cosine part alone means generator 1, and a ratio within 0.00001 of one means
		 * equal. Otherwise both levels are shown in dB as 20·log10 of cosine and sine.
		 */
		public final void updateMixLabel() {
			Phasor ph = Phasor.fromAngle(mixFaderSlider.value);
			final double dB1 = Math.log10(ph.cosine) * 20;
			final double dB2 = Math.log10(ph.sine) * 20;
			String txt = ph.cosine == 0 && ph.sine != 0 ? "Generator 2" : ph.cosine != 0 && ph.sine == 0 ? "Generator 1" : Math.abs((ph.cosine / ph.sine) - 1.) < 0.00001 ? "Equal" : (String.format(Locale.ENGLISH, "1: %.1f dB\n2: %.1f dB", dB1, dB2));
			mixFaderValueView.setText(txt);
		}

		/**
		 * Redraws every control from the selected generator. The fader maps linearly: 0 gives
		 * slider 1.5, 1000000 gives 2.0 and -1000000 gives 1.0. Waveform 1 shows one frequency and
		 * the cycles option, 4 hides both frequencies and the cycles option, and 6 shows both
		 * frequencies; other values leave the layouts as they were. While the cycles option is
		 * visible, the burst labels add cycle counts (duration times frequency over 1000), so 150
		 * ms at 1000 Hz is 150 cycles.
		 */
		public final void updateControls() {
			FrequencyGeneratorSettings wave = waveGenerators[overlaySetting.value];
			double tmpFader = 0.5 + faderSetting.value / 1.0e6 / 2;
			mixFaderSlider.value = 1.0 * tmpFader + 1;
			updateMixLabel();
			GuiUtil.setButtonChecked(set12Toggle, IdRes.buttonRtFGenSet1, overlaySetting.value == 0);
			GuiUtil.setButtonChecked(set12Toggle, IdRes.buttonRtFGenSet2, overlaySetting.value == 1);

			GuiUtil.setButtonChecked(outLRToggle, IdRes.buttonRtFGenOverlay_outL, wave.polarity180L);
			GuiUtil.setButtonChecked(outLRToggle, IdRes.buttonRtFGenOverlay_outR, wave.polarity180R);
			outLButton.setText("L " + (wave.polarity180L ? "-" : "+"));
			outRButton.setText("R " + (wave.polarity180R ? "-" : "+"));
			double angle = wave.getBalanceAngle();
			this.balanceSlider.setValue(angle);

			GuiUtil.setButtonChecked(balanceToggle, IdRes.buttonRtFGenOverlayBalanceFree, true);
			balanceSetButton.setVisibility(View.VISIBLE);
			balanceSlider.seekBar.setVisibility(View.VISIBLE);
			this.delaySlider.setValue(wave.delayRl);
			updateDelayLabel();
			this.freqSlider.setValue(wave.frequency);
			this.freq2Slider.setValue(wave.balanceOffset);
			boolean sinus = wave.waveform == 1;
			GuiUtil.setButtonChecked(typeToggle, IdRes.buttonToggleGroupRtFGenOverlay_typeSinus, sinus);
			GuiUtil.setButtonChecked(typeToggle, IdRes.buttonToggleGroupRtFGenOverlay_typeNoiseW, ! sinus);
			if (wave.waveform == 1) {
				freqLayout.setVisibility(View.VISIBLE);
				freq2Layout.setVisibility(View.GONE);
				burstCyclesButton.setVisibility(View.VISIBLE);
			}
			else if (wave.waveform == 4) {
				freqLayout.setVisibility(View.GONE);
				freq2Layout.setVisibility(View.GONE);
				burstCyclesButton.setVisibility(View.GONE);
			}
			else if (wave.waveform == 6) {
				freqLayout.setVisibility(View.VISIBLE);
				freq2Layout.setVisibility(View.VISIBLE);
				burstCyclesButton.setVisibility(View.GONE);
			}
			sweepSlider.setValue(wave.sweepLength);

			final double burstToneMs = wave.burstDutyMs;
			final double cycleCount = burstToneMs * wave.frequency / 1000;
			final double burstToneMs2 = wave.burstSilenceMs;
			final double tailCycleCount = wave.frequency * burstToneMs2 / 1000;
			burstToneSlider.value = burstToneMs;
			silenceSlider.value = burstToneMs2;
			if (burstCyclesButton.getVisibility() == View.VISIBLE) {
				burstToneSlider.label.setText(String.format(Locale.ENGLISH,"%.1f ms %.2f cycles", burstToneSlider.value, cycleCount));
				silenceSlider.label.setText(String.format(Locale.ENGLISH,"%.1f ms %.2f cycles", silenceSlider.value, tailCycleCount));
			}
			else {
				burstToneSlider.label.setText(String.format(Locale.ENGLISH,"%.1f ms", burstToneSlider.value));
				silenceSlider.label.setText(String.format(Locale.ENGLISH,"%.1f ms", silenceSlider.value));
			}
			GuiUtil.setButtonChecked(burstToggle, IdRes.buttonToggleGroupRtFGenOverlay_burstOff,  burstModeSettings[overlaySetting.value].value == 0);
			GuiUtil.setButtonChecked(burstToggle, IdRes.buttonToggleGroupRtFGenOverlay_burstCycles,  burstModeSettings[overlaySetting.value].value == 2);
			GuiUtil.setButtonChecked(burstToggle, IdRes.buttonToggleGroupRtFGenOverlay_burstMs,  burstModeSettings[overlaySetting.value].value == 1);
			burstLayout.setVisibility(burstModeSettings[overlaySetting.value].value == 0 ? View.GONE : View.VISIBLE);
		}
	}
}

/*
 * Shows a dialog for comparing and tuning the two digital room correction (DRC) versions held in
 * PluginDataManager.drcFolders[0] and [1]. onCreateView builds the view and, unless usage is 2
 * (show only), wires seek bars, section toggles, a plot and buttons whose clicks reach
 * DrcOptimizeCallback by action code. onResume with usage 1 starts loading the first DRC version
 * and hands completion to DrcCalcCallback; other usages refresh through UiRefreshTask on the UI
 * thread. refreshOptPlot draws each channel's frequency and phase correction for both versions.
 * Usage survives re-creation through onSaveInstanceState and is read back in onCreateView.
 */
package unnamed;
import androidx.activity.result.ActivityResultLauncher;
import com.calvirio.hifiapps.guihelper.PlotFormatters;
import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.XYPlot;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvirio.hifiapps.ResponseActivity;
import com.calvirio.ra_meter.R;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Vector;

public class DrcOptimizeDialog  extends DialogFragment {
    /**
     * Weak reference to the dialog whose view was built last, so this static field does not keep a
     * closed dialog alive.
     */
    public static WeakReference instance;
    public transient ResponseActivity activity;
    /**
     * 0 unknown, 1 calculate, 2 show only; onSaveInstanceState stores 1 and 2 as the USAGE_
     * strings and onCreateView maps them back.
     */
    public int usage;
    public static final String USAGE_CALCULATE = "CALCULATE", USAGE_SHOWONLY = "SHOWONLY";
    /**
     * Refilled by AudioUtil2.collectMeasurements with the DRC folders each time the full view is
     * built.
     */
    public final Vector seriesList = new Vector();
    public SeekBar gdBar, punchBar, channelEqualityBar, irBar, rippleBassBar;
    public SeekBar maxStepsBar;
    public SeekBar maxDurationBar;
    public SeekBar epModulationBar;
    public TextView stepsCountText;
    public SeekBar stepsCountBar;
    public XYPlot plot;
    public WebView webView;
    public CloseCallback closeListener;
    public PlotLegendDialog seriesAdapter;
    public boolean dirty = false;
    /**
     * Axis limits that refreshOptPlot uses to scale phase onto the frequency response axis; if
     * null, the refresh fails and only logs the error.
     */
    public AxisLimits drcParams;
    public transient long lastUpdate = 0;
    public ConstraintLayout optimizeOverlay;
    public MaterialButtonToggleGroup versionToggleGroup;
    public TextView hintText;
    public TextView shortManualText;
    public String optimizeSummary;
    public Button runTestSeriesButton, refreshButton;
    public Button exportButton;
    public transient ProgressListener2 seriesSettings;
    public TextInputLayout resultCyclesLayout;
    public TextInputEditText resultCyclesEdit;
    public transient ActivityResultLauncher exportTask;

    /**
     * Used when the dialog is opened from code; usage comes from _usage unless saved state
     * replaces it in onCreateView.
     */
    public DrcOptimizeDialog(ResponseActivity _activity, CloseCallback _close, int _usage) {
        closeListener = _close;
        activity = _activity;
        usage = _usage;
    }

    /**
     * Used when the framework re-creates the fragment. closeListener stays null in that case;
     * onCreateView takes activity from the host.
     */
    public DrcOptimizeDialog() {
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new QueueDialog(getContext(), getTheme(), 3);
    }

    @Override
    public final View onCreateView(final LayoutInflater inf, final ViewGroup container, final Bundle savedInstanceState) {
        final View rv = inf.inflate(R.layout.dialog_drc_optimize, container, false);
        // activity is always taken from the host here, so it is also set after re-creation through
        // the no-argument constructor.
        final ResponseActivity a = activity = (ResponseActivity) requireActivity();
        ActivityHelper.init(a);

        instance = new WeakReference(this);
        try {
            // On first creation savedInstanceState is null, so args.get throws and the empty catch
            // keeps the usage given to the constructor.
            final Bundle args = savedInstanceState;
            String u = (String) args.get("usage");
            int nn = 0;
            // A saved bundle without usage, or with an unknown string, is logged and leaves usage
            // at 0, which builds the full view.
            if (u == null) {
                FileUtils.logError(null, "DialogDrcOpt", "Name is null", null);
            } else switch (u) {
                case USAGE_CALCULATE:
                    nn = 1;
                    break;
                case USAGE_SHOWONLY:
                    nn = 2;
                    break;
                default:
                    FileUtils.logError(null, "DialogDrcOpt", "No enum constant com.calvirio.hifiapps.DialogDrcOptimize.Usage.".concat(u), null);
                    break;
            }
            usage = nn;
        } catch (Exception ex) {
        }
        webView = rv.findViewById(R.id.webViewOpt);
        optimizeOverlay = rv.findViewById(R.id.constraintLayoutOptSettingsOverlay);
        resultCyclesLayout = rv.findViewById(R.id.textInputLayoutOptResultSelectCycels);
        resultCyclesEdit = rv.findViewById(R.id.editTextOptResultSelectCycels);
        refreshButton = rv.findViewById(R.id.buttonOptRefresh);
        refreshButton.setOnClickListener(new DrcOptimizeCallback(this, 5));
        // Show only hides the overlay and set button and skips the lookups below, so the seek bar,
        // plot and overlay fields stay null in that mode.
        if (usage == 2) {
            optimizeOverlay.setVisibility(View.GONE);
            rv.findViewById(R.id.buttonOptSet).setVisibility(View.GONE);
        } else {
            seriesList.clear();
            // Clearing first keeps a rebuilt view from appending the measurements twice.
            AudioUtil2.collectMeasurements(a, seriesList, PluginDataManager.drcFolders);

            // Text listing where DRC version 0 differs from version 1, built with ": ", "->" and
            // line-break separators.
            optimizeSummary = PluginDataManager.drcFolders[0].differences(activity, PluginDataManager.drcFolders[1], "", ": ", "->", "\n");
            // Each section starts visible or hidden to match its toggle's current state; a
            // SectionToggleListener with index 0, 1 or 2 handles later changes.
            rv.findViewById(R.id.constraintLayoutOptSettingsOptimize).setVisibility(((ToggleButton) rv.findViewById(R.id.toggleButtonOptSettingsShowOptimize)).isChecked() ? View.VISIBLE : View.GONE);
            ((ToggleButton) rv.findViewById(R.id.toggleButtonOptSettingsShowOptimize)).setOnCheckedChangeListener(new SectionToggleListener(rv, 0));
            rv.findViewById(R.id.constraintLayoutOptSettingsTestSeries).setVisibility(((ToggleButton) rv.findViewById(R.id.toggleButtonOptSettingsShowSeries)).isChecked() ? View.VISIBLE : View.GONE);
            ((ToggleButton) rv.findViewById(R.id.toggleButtonOptSettingsShowSeries)).setOnCheckedChangeListener(new SectionToggleListener(rv, 1));
            rv.findViewById(R.id.textViewOptOverlayHint).setVisibility(((ToggleButton) rv.findViewById(R.id.toggleButtonOptSettingsHint)).isChecked() ? View.VISIBLE : View.GONE);
            ((ToggleButton) rv.findViewById(R.id.toggleButtonOptSettingsHint)).setOnCheckedChangeListener(new SectionToggleListener(rv, 2));
            hintText = rv.findViewById(R.id.textViewOptOverlayHint);
            punchBar = rv.findViewById(R.id.seekBarOptOverlayPunch);
            // Each SettingsHolder2 links a seek bar to a label id and a hint string within the
            // root view; the object is not kept here.
            new SettingsHolder2(this, punchBar, R.id.textViewOptSettings_OptimizePunch, R.string.hint_opt_punch, rv);
            channelEqualityBar = rv.findViewById(R.id.seekBarOptOverlayChannelEquality);
            new SettingsHolder2(this, channelEqualityBar, R.id.seekBarOptOverlayChannelEquality, R.string.hint_opt_localtion, rv);
            rippleBassBar = rv.findViewById(R.id.seekBarOptOverlayRB);
            new SettingsHolder2(this, rippleBassBar, R.id.seekBarOptOverlayRB, R.string.hint_opt_ripple_bass, rv);
            gdBar = rv.findViewById(R.id.seekBarOptOverlayGD);
            new SettingsHolder2(this, gdBar, R.id.textViewOptSettings_OptimizeGD, R.string.hint_opt_gd, rv);
            irBar = rv.findViewById(R.id.seekBarOptOverlayIR);
            new SettingsHolder2(this, irBar, R.id.textViewOptSettings_OptimizeIR, R.string.hint_opt_ir, rv);
            maxStepsBar = rv.findViewById(R.id.seekBarOptOverlayMaxSteps);
            new SettingsHolder2(this, maxStepsBar, R.id.textViewOptSettings_MaxSteps, R.string.hint_opt_max_steps, rv);
            maxDurationBar = rv.findViewById(R.id.seekBarOptOverlayMaxDuration);
            new SettingsHolder2(this, maxDurationBar, R.id.textViewOptSettings_MaxDuration, R.string.hint_opt_max_duration, rv);
            epModulationBar = rv.findViewById(R.id.seekBarOptOverlayEPModulation);
            new SettingsHolder2(this, epModulationBar, R.id.textViewOptSettings_EPModulation, R.string.hint_opt_ep_modulation, rv);

            versionToggleGroup = (MaterialButtonToggleGroup) rv.findViewById(R.id.materialButtonToggleGroupOptOverlayVersion);
            versionToggleGroup.addOnButtonCheckedListener(new ButtonCheckedListener2(3, this));
            // Starting an optimization goes through ClickActionHandler action 7 with the root
            // view.
            rv.findViewById(R.id.buttonOptOverlayRunOptimization).setOnClickListener(new ClickActionHandler(this, 7, rv));
            plot = rv.findViewById(R.id.xYPlotOptOverlay);
            // Lets the user pan and stretch-zoom the plot along both axes.
            PanZoom.attach(plot, PanZoom.Pan.BOTH, PanZoom.Zoom.STRETCH_BOTH);

            shortManualText = rv.findViewById(R.id.textViewOptOverlayShortManual);
            runTestSeriesButton = rv.findViewById(R.id.buttonOptOverlayRunTestSeries);
            String seriesOption = PluginDataManager.drcFolders[0].differences(activity, PluginDataManager.drcFolders[1], "", ": ", "->", "\n");
            // When the difference text is empty, the manual shows the series-impossible hint and
            // the run button is disabled.
            if (seriesOption.isEmpty()) {
                shortManualText.setText(String.format(getString(R.string.hint_drc_series_impossible), getString(R.string.calculate_series)));
                runTestSeriesButton.setEnabled(false);
            } else {
                shortManualText.setText(String.format(getString(R.string.hint_start_drc_series), seriesOption, getString(R.string.calculate_series)));
            }

            stepsCountText = rv.findViewById(R.id.textViewOptOverlayNumberOfStepsCnt);
            stepsCountBar = rv.findViewById(R.id.seekBarOptOverlayCnt);
            // The seek bar is zero-based, so progress 4 shows a step count of 5;
            // SeekBarChangeHandler2 handles later moves.
            stepsCountText.setText("" + (stepsCountBar.getProgress() + 1));
            stepsCountBar.setOnSeekBarChangeListener(new SeekBarChangeHandler2(0, this));
            // Each button gets its own DrcOptimizeCallback action code, and the callback picks
            // what to do from that code.
            rv.findViewById(R.id.buttonOptSet).setOnClickListener(new DrcOptimizeCallback(this, 0));
            rv.findViewById(R.id.buttonOptOverlayClose).setOnClickListener(new DrcOptimizeCallback(this, 1));
            rv.findViewById(R.id.buttonOptOverlayInfo).setOnClickListener(new DrcOptimizeCallback(this, 2));
            runTestSeriesButton.setOnClickListener(new DrcOptimizeCallback(this, 3));
            rv.findViewById(R.id.buttonOptOverlayTrans).setOnClickListener(new DrcOptimizeCallback(this, 4));
        }
        // File names handed to the export launcher together with the temporary measurement folder.
        String[] exportExt = {"description.xml", "targetcurve.txt", "all.xml", "freq_response.txt", "phase_response.txt", "impulse_response.wav", "mic.wav", "series.htm", "series.xml", "drumbeats.wav", "readme.txt",
                "inverse_fir_44100_L+R.wav", "inverse_fir_48000_L+R.wav", "inverse_fir_88200_L+R.wav", "inverse_fir_96000_L+R.wav"};
        // The export file name carries a timestamp taken when the view is built, not when the
        // export runs.
        exportTask = FileUtils.registerExportLauncher(this, OneDrcFolder.TEMP_MEASUREMENT_DIR, "drc_testseries_" + AudioUtil2.currentFileTimestamp(), exportExt);
        exportButton = rv.findViewById(R.id.buttonOptExport);
        // Export and done buttons are wired in both modes, unlike the overlay buttons above.
        exportButton.setOnClickListener(new DrcOptimizeCallback(this, 6));
        rv.findViewById(R.id.buttonDoneOpt).setOnClickListener(new DrcOptimizeCallback(this, 7));
        return rv;
    }

    /** Copies the seek bar values into the shared optimization settings. */
    public final void storeOptimizeSettings() {
        // Each priority is a seek bar's progress plus one, so a bar at 0 gives priority 1 and no
        // priority falls to 0; these static values are shared by every user of TermCounts.
        TermCounts.GD_PRIORITY = gdBar.getProgress() + 1;
        TermCounts.IR_PRIORITY = irBar.getProgress() + 1;
        TermCounts.DIRT_PRIORITY = irBar.getProgress() + 1;
        TermCounts.PR_PRIORITY = punchBar.getProgress() + 1;
        TermCounts.RIPPLE_PRIORITY = rippleBassBar.getProgress() + 1;
        TermCounts.CE_PRIORITY = channelEqualityBar.getProgress() + 1;
    }

    public final void applySeekBarSettings() {
        storeOptimizeSettings();
    }

    @Override
    public final void onPause() {
        super.onPause();
        FileUtils.logSetting(getActivity(), true, "DialogDrcOpt", 1, "onPause ".concat(Utils.calcModeName(usage)));
        // closeListener is null after framework re-creation, so no close notice is sent then; when
        // set, it fires on every pause, not only on dismissal.
        if (closeListener != null)
            closeListener.onClose();
    }

    @Override
    public final void onResume() {
        super.onResume();
        FileUtils.logSetting(getActivity(), true, "DialogDrcOpt", 1, "onResume ".concat(Utils.calcModeName(usage)));
        // For calculation, shows an intro the user can turn off under the key
        // INTRO_TESTSERIES_OPTIMIZE, then starts loading DRC version 0, with DrcCalcCallback code
        // 0 receiving the result.
        if (usage == 1) {
            String seriesOption = PluginDataManager.drcFolders[0].differences(activity, PluginDataManager.drcFolders[1], "", ": ", "->", "\n");
            String em = String.format(Locale.ENGLISH, getString(R.string.dlg_version_comparison), getString(R.string.title_version_comparison));
            GuiUtil.showDontShowAgainDialog(activity, null, em, "INTRO_TESTSERIES_OPTIMIZE");

            FileUtils.logSetting(activity, true, "DialogDrcOpt", 1, "calculateDefaultDRC_startPlayer ensureDefaultODC STARTED");
            PluginDataManager.drcFolders[0].drcCalc.loadDrc(activity, ConvolutionMode2.V_FR_TD_FOR_DRC, TestStep.STEP4_INIT_PRERINGING, "DRC_0", "DialogDrcOptimize.0", new DrcCalcCallback(this, 0));
        } else runUpdateOnUiThread();
    }

    @Override
    public final void onSaveInstanceState(Bundle args) {
        // Usage 0 saves nothing, so on re-creation the lookup returns null and usage stays 0 after
        // a logged error; values other than 0, 1 or 2 throw NullPointerException.
        if (usage != 0) {
            String s;
            switch (usage) {
                case 1:
                    s = USAGE_CALCULATE;
                    break;
                case 2:
                    s = USAGE_SHOWONLY;
                    break;
                default:
                    throw new NullPointerException();
            }
            args.putCharSequence("usage", s);
        }
        super.onSaveInstanceState(args);
    }

    public final void runUpdateOnUiThread() {
        // Posts UiRefreshTask with code 1 so the refresh runs on the UI thread even when called
        // from a worker thread.
        activity.runOnUiThread(new UiRefreshTask(this, 1));
    }

    public final void addUnconvolvedEtcToTmpDir() {
        final ResponseActivity a = activity;
        try {
            String desc = "This is the export of a test series of digital room corrections (DRC).\r\n" +
                    "series.htm Contains the details for view\r\n" +
                    "series.xml Contains the details for parsing\r\n" +
                    "targetcurve.txt Contains the target curve data \r\n" +
                    "description.xml Contains the settings as they are read by the app \r\n" +
                    "inverse_fir*.wav are the correction files \r\n" +
                    "Folders LIST_* contain the simulated measurements after application of the DRC, except in the folder unconvolved_testsounds\r\n" +
                    "unconvolved_testsounds Contains the original unconvolved data. \r\n" +
                    "Hint: The original measurements can be exported in the \"" + getString(R.string.measurements_list) + "\" view.";
            // Writes the readme into the temporary measurement folder that the export launcher
            // reads from.
            FileUtils.writeTextFile(a, OneDrcFolder.TEMP_MEASUREMENT_DIR, "readme.txt", desc);
            String dir = OneDrcFolder.TEMP_MEASUREMENT_DIR + FileUtils.separator + "unconvolved_testsounds";
            // Makes sure unconvolved_testsounds exists before TestSound.addToTmpDir runs.
            FileUtils.ensureDir(a, dir, "addUnconvolvedEtcToTmpDir");
            TestSound.addToTmpDir(a);
        } catch (Exception ex) {
            // Any failure is logged rather than thrown, so the caller continues.
            FileUtils.logError(getActivity(), "DialogDrcOpt", "46745 addUnconvolvedEtcToTmpDir", ex);
        }
    }

    /**
     * Synchronized so two refreshes cannot add series to the plot at the same time.
     */
    public final synchronized void refreshOptPlot(String _caller) {
        try {
            // Scales the phase values into the value range of the frequency response axis
            double totalPhaseRatio = (drcParams.frMax - drcParams.frMin) / (drcParams.tdMax - drcParams.tdMin);
            for (int v = 0; v < 2; ++v) {
                for (DrcPhaseCache en : (Vector<DrcPhaseCache>) PluginDataManager.drcFolders[v].channels) {
                    // v selects the DRC version, read from the DRC_0 or DRC_1 folder.
                    String fileName = OneDrcFolder.TEMP_MEASUREMENT_DIR + FileUtils.separator + "DRC_" + v + FileUtils.separator + ConvolutionMode2.V_FR_TD_FOR_DRC.name;
                    FrequencyResponse f = DrcCurveEditor.readDrcTxtFile2(getActivity(), fileName, en.channel);
                    // Channels without a readable correction file are skipped rather than ending
                    // the refresh.
                    if (f == null)
                        continue;

                    int numDrcCurve = f.frequenciesHz.length;
                    // Both series of a channel share its name, curve length and x values, and
                    // differ by tag and group title.
                    FixedSizeEditableXYSeries2 s1 = new FixedSizeEditableXYSeries2(en.channel.longName, numDrcCurve, "TAG_DRC_TEST_SERIES_FR_" + v);
                    FixedSizeEditableXYSeries2 s2 = new FixedSizeEditableXYSeries2(en.channel.longName, numDrcCurve, "TAG_DRC_TEST_SERIES_TD_" + v);
                    s1.setGroupTitle("FR Correction VERSION " + (v + 1));
                    s2.setGroupTitle("TD Correction VERSION " + (v + 1));
                    s1.setHint("Correction applied to the songs during playback (essentially inverted frequency response of speakers and room)");
                    s2.setHint("Correction applied to the songs during playback (essentially inverted phase response of speakers and room)");
                    for (int n = 0; n < numDrcCurve; n++) {
                        s1.setX(f.frequenciesHz[n], n);
                        s1.setY(f.valueDb[n], n);
                        s2.setX(f.frequenciesHz[n], n);
                        s2.setY((f.valuePhase[n] - drcParams.tdMin) * totalPhaseRatio + drcParams.frMin, n);
                    }
                    // Channel.FR gets one color and every other channel another; the dash pattern
                    // marks the version (one dot for version 1, two for version 2) and line weight
                    // separates FR (bold) from TD (normal).
                    int color = GuiUtil.parseColor(en.channel == Channel.FR ? "#BBFF00AA" : "#BB0000AA");
                    GuiUtil.parseColor(en.channel == Channel.FR ? "#BBFF0055" : "#BB000055");
                    plot.addSeries(s1, PlotFormatters.fmttr(color,
                            v == 0 ? PlotFormatters.FORMATTER_TYP.BOLD_1DASH_1DOT :
                                    PlotFormatters.FORMATTER_TYP.BOLD_1DASH_2DOT, s1));
                    plot.addSeries(s2, PlotFormatters.fmttr(color,
                            v == 0 ? PlotFormatters.FORMATTER_TYP.NORMAL_1DASH_1DOT :
                                    PlotFormatters.FORMATTER_TYP.NORMAL_1DASH_2DOT, s2));

                }
            }
            // Redraws once, after all series are added.
            plot.redraw();
        } catch (Exception ex) {
            // Errors, including a null drcParams, are logged and leave series already added in
            // place.
            FileUtils.logError(activity, "DialogDrcOpt", "47609 _caller=", ex);
        }
    }

    public final void updateGuiDDO(String _caller) {
        try {
            // The extra catch covers anything refreshOptPlot lets through; errors inside it are
            // already logged there.
            refreshOptPlot("updateGuiDDO by ".concat(_caller));
        } catch (Exception ex) {
            FileUtils.logError(activity, "DialogDrcOpt", "48565 _caller=".concat(_caller), ex);
        }
    }
}

/*
 * Runs a dialog where the user picks several DRC-convolved versions of one song, plus neutral,
 * caricature and automix rows, stacks their waveforms on one time plot and plays them back.
 * fillDrcSelector builds one AutomixOption per row into the shared entries list.
 * rebuildVersionButtons, configurePlot and drawWaveforms all read that list, so it must be filled
 * before they run. Playback pulls audio through readPlayChunk, which advances playPosition, wraps
 * at the loop range and posts UI updates to the main thread through DrcMixRunnable. The visible
 * time range in seconds lives in domainStart/domainEnd, and configurePlot applies it before
 * markers, cursor and waveforms are redrawn.
 */
package unnamed;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.androidplot.xy.BoundaryMode;
import com.androidplot.xy.FillDirection;
import com.androidplot.xy.FixedSizeEditableXYSeries2;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.PanZoom;
import com.androidplot.xy.StepMode;
import com.androidplot.xy.XYGraphWidget;
import com.androidplot.xy.XYPlot;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;

public class DrcMixDialog extends DialogFragment
{
  /**
   * Activity used as context, for UI-thread posting and for logging; transient keeps it out of the
   * fragment's serialized state.
   */
  public transient AppCompatActivity host;
  /**
   * Candidate DRC folders in display order; the constructor requires at least two, and the first
   * two must be the very objects held in PluginDataManager.drcFolders[0] and [1].
   */
  public Vector<OneDrcFolder> drcSets;
  public boolean viewCreated;

  public TextView hintText;
  public TextView errorText;

  public ConstraintLayout overlaySelectLayout;

  public XYPlot plot;

  public MaterialButtonToggleGroup mix1and2Group;
  public MaterialButtonToggleGroup loudSoftGroup;
  public MaterialButtonToggleGroup playRepeatGroup;
  public MaterialButtonToggleGroup handlePlotGroup;
  public MaterialButtonToggleGroup caricatureGroup;

  public TextView volumeValueText;

  public TextView automixVersionHintText;

  public Spinner thresholdSpinner;
  public Spinner epMinSecSpinner;

  public ConstraintLayout overlaySetSelectedLayout;
  public ConstraintLayout overlayAutomixLayout;
  public AdjustState volumeSlider;

  /**
   * Frames per second of the played audio; it converts frame positions to plot seconds and must be
   * non-zero before startConvolution runs.
   */
  public int sampleRate;
  public int automixMode = 1;

  /**
   * When true, scrollToCursor passes a chunk-sized millisecond value to drawWaveforms instead of
   * 60000.
   */
  public boolean zoomedIn;
  /**
   * Visible x-range of the plot in seconds; configurePlot applies it, and scrollToCursor moves it
   * while keeping its width.
   */
  public double domainStart = 0.0;
  public double domainEnd = 20.0;

  /**
   * One entry per selector row, in row order; drawWaveforms stacks waveforms in this order and
   * configurePlot sizes the y-range from it, so both depend on fillDrcSelector having run.
   */
  public final Vector<AutomixOption> entries = new Vector<>();

  public boolean loopActive;
  public PlotLegendDialog wavLoader;

  /**
   * Loop range in frames, where -1 means unset; readPlayChunk then rewinds to frame 0 and wraps
   * only at the end of the audio.
   */
  public long startFrame = -1;
  public long endFrame = -1;

  /**
   * Frame that readPlayChunk reads next; each chunk advances it by playChunkLength.
   */
  public long playPosition;

  /**
   * Bit 0x1 means playing and bit 0x2 means repeat; the default 0x2 is stopped with repeat on, so
   * reaching the end rewinds instead of stopping.
   */
  public int playMode = 0x2;
  /**
   * Chunk size in frames, not samples; readPlayChunk multiplies it by the channel count, so 4096
   * frames of stereo give 8192 shorts.
   */
  public int playChunkLength;

  public Song song;
  public long timestamp;

  /**
   * Entry whose audio readPlayChunk plays; rebuildVersionButtons sets it to the checked DRC row
   * with the largest epAmount.
   */
  public AutomixOption selectedEntry;

  /**
   * Rows marked MP and EP in the selector; automix playback reads both, and readPlayChunk uses
   * mpEntry's wav whenever the selected entry has none.
   */
  public AutomixOption mpEntry;
  public AutomixOption epEntry;

  public AutomixFader automix;

  public DrcMixDialog(AppCompatActivity host, Vector<OneDrcFolder> _drcSets, Song _song, Object config)
  {
    // At least two folders are needed, because fillDrcSelector compares versions against each
    // other and automix needs an MP and an EP version.
    AudioUtil2.checkAssertion("47678 _vOdc=" + _drcSets, _drcSets.size() >= 2);
    // Identity comparison with ==, not equals: the first two folders must be the same objects as
    // the shared folder table.
    AudioUtil2.checkAssertion("47678 erste Eintraege wie vOneDrcFolder01, sonst chaos mit tmpdir bei doDrc(), Bezeichnungen VERSION... usw.", _drcSets.get(0) == PluginDataManager.drcFolders[0] && _drcSets.get(1) == PluginDataManager.drcFolders[1]);

    drcSets = _drcSets;
    song = _song;

    // In debug builds a missing song is replaced by a fixed Song record, so later code that reads
    // the song has a value.
    if (SetupPreferenceActivity.isDebugBuild && song == null) {
      song = new Song(1000000733L,"Achilles, Agony And Ecstasy In Eight Parts", 1, 0, 1718866L, "/storage/emulated/0/Music/Manowar/Manowar - The Triumph Of Steel (01) Achilles Agony And Ecstasy In Eight Parts - Manowar/(01) Achilles, Agony And Ecstasy In Eight Parts - Manowar.flac", 1732308161L, 3178321141978612363L, "The Triumph Of Steel", 1679126941538082691L, "Manowar");
    }

    this.host = host;
  }

  /**
   * Inflates the layout, looks up the widgets, attaches listeners that carry an integer action
   * code, and builds the version selector; any failure is logged and the partly wired view is
   * still returned.
   */
  @Override
  public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(LayoutResources.dialog_drc_mix, container, false);

    try {
      viewCreated = true;

      // Sets the status bar colour on the host activity.
      WindowUtil.setStatusBarColor(host);

      hintText = view.findViewById(IdRes.textViewDrcMixHint1);
      errorText = view.findViewById(IdRes.textViewDrcMixError);

      ConstraintLayout constraintLayoutMain = view.findViewById(ViewIds.constraintLayoutDrcMix_main);
      // A no-op click listener on the main layout consumes taps on the background.
      constraintLayoutMain.setOnClickListener(new ClickListenerNoOp(0));
      plot = view.findViewById(ViewIds.xYPlotWav);
      // Pan and stretch-zoom on both axes; the TouchHandler delegate receives the plot's touch
      // events, including the tap-and-drag loop range named in the domain label.
      PanZoom pzv = PanZoom.attach(plot, PanZoom.Pan.BOTH, PanZoom.Zoom.STRETCH_BOTH);
      pzv.setDelegate(new TouchHandler(this));

      playRepeatGroup = view.findViewById(ViewIds.materialButtonToggleGroupDrcMixPlyRepeatEtc);
      playRepeatGroup.addOnButtonCheckedListener(new DrcMixButtonListener(this, 0x2));

      // Step values handed to HandlePlotListener, presumably for the width and height buttons;
      // both arrays have eleven entries.
      float[] wClick = {.1f, .2f, .5f, 1f, 2f, 5f, 10f, 20f, 50f, 100f, 200f};
      float[] hClick = {.02f, .05f, .10f, .20f, .50f, 1f, 2f, 5f, 10f, 20f, 50f};
      handlePlotGroup = view.findViewById(ViewIds.materialButtonToggleGroupDrcMixHandlePlot);
      handlePlotGroup.addOnButtonCheckedListener(new HandlePlotListener(this, wClick, hClick, 0));

      caricatureGroup = view.findViewById(ViewIds.materialButtonToggleGroupDrcMixCaricature);
      caricatureGroup.addOnButtonCheckedListener(new ButtonCheckedListener(this, 0, view));

      overlaySelectLayout = view.findViewById(ViewIds.constraintLayoutDrcMix_OverlaySelectDrc);

      LinearLayout _linearLayout = view.findViewById(ViewIds.linearLayoutDrcMix_OverlaySelectDrcInner);
      // Must run before any plot drawing, since it fills entries, which the drawing methods
      // iterate.
      fillDrcSelector(_linearLayout);

      Button button = view.findViewById(ViewIds.buttonDrcMix_OverlayCancel);
      // The integer given to each DialogClickHandler3 selects which action the shared handler
      // runs: 7 cancel, 8 OK, 9 set-selected OK, 1 calculate, 0 set, 4 legend, 5 reset, 6 done.
      button.setOnClickListener(new DialogClickHandler3(this, 7));
      button = view.findViewById(ViewIds.buttonDrcMix_OverlayOK);
      button.setOnClickListener(new DialogClickHandler3(this, 8));

      overlaySetSelectedLayout = view.findViewById(ViewIds.constraintLayoutDrcMix_OverlaySetSelectedDrc);
      // Hidden until a version is chosen for setting.
      overlaySetSelectedLayout.setVisibility(View.GONE);

      overlayAutomixLayout = view.findViewById(ViewIds.constraintlinearLayoutDrcMix_OverlaySetSelectedDrcInnerAutomix);
      {
        // Volume slider from 0 to 100, starting at 100 and shown with "%.0f".
        double sliderFrom = 0;
        double sliderTill = 100;
        double volumeStart = 100;
        double showDecimals = 1;

        volumeSlider = new AdjustState(host, view, ViewIds.seekOverlaySetSelectedDrcVolume, sliderFrom, sliderTill, volumeStart, showDecimals,
          IdRes.textViewOverlaySetSelectedDrcVolumeVALUE, 0,
          IdRes.textViewOverlaySetSelectedDrcHint1, "%.0f", 0, new RoomRecommendations(0));
      }
      volumeValueText = view.findViewById(IdRes.textViewOverlaySetSelectedDrcVolume);
      button = view.findViewById(ViewIds.buttonDrcMix_OverlaySetSelectedDrcOK);
      button.setOnClickListener(new DialogClickHandler3(this, 9));

      mix1and2Group = view.findViewById(ViewIds.materialButtonToggleGroupDrcMix_OverlaySetSelectedDrcMix1_2_);
      mix1and2Group.addOnButtonCheckedListener(new DrcMixButtonListener(this, 0));

      loudSoftGroup = view.findViewById(ViewIds.materialButtonToggleGroupDrcMix_OverlaySetSelectedDrcLoudSoft);
      loudSoftGroup.addOnButtonCheckedListener(new DrcMixButtonListener(this, 1));

      // Preset lists and spinners are paired by index: amplitude presets go to thresholdSpinner,
      // EP presets to epMinSecSpinner.
      Vector<List<String>> aaV = new Vector<>();
      aaV.add(BeatDetector.getAmplitudePresets());
      aaV.add(BeatDetector.getEpPresets());

      thresholdSpinner = view.findViewById(ViewIds.spinnerDrcMix_OverlaySetSelectedDrcThreashold);
      epMinSecSpinner = view.findViewById(ViewIds.spinnerDrcMix_OverlaySetSelectedDrcEpMinSec);

      Vector<Spinner> spinnerV = new Vector<>();
      spinnerV.add(thresholdSpinner);
      spinnerV.add(epMinSecSpinner);

      for (int i = 0; i < aaV.size(); i++)
      {
        // Each spinner shows its own list, with the white item layout for the closed state and the
        // platform dropdown layout when open.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(host, LayoutResources.spinner_item_white, aaV.get(i));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spin = spinnerV.get(i);

        spin.setAdapter(adapter);
        // Both spinners share the selection code 3.
        spin.setOnItemSelectedListener(new SelectionListener(3, this));
      }

      button = view.findViewById(ViewIds.buttonDrcMix_OverlaySetSelectedDrcCalculate);
      button.setOnClickListener(new DialogClickHandler3(this, 1));


      button = view.findViewById(ViewIds.buttonDrcMixSet);
      button.setOnClickListener(new DialogClickHandler3(this, 0));

      button = view.findViewById(ViewIds.buttonDrcMixLegend);
      button.setOnClickListener(new DialogClickHandler3(this, 4));

      button = view.findViewById(ViewIds.buttonDrcMixReset);
      button.setOnClickListener(new DialogClickHandler3(this, 5));

      button = view.findViewById(ViewIds.buttonDoneDrcMix);
      button.setOnClickListener(new DialogClickHandler3(this, 6));
    }
    catch (Exception e)
    {
      // Errors are only logged, and the view is returned even if wiring stopped partway.
      FileUtils.logError(requireContext(), "DialogDrcMix", "43661 ",e);
    }

    return view;
  }

  /**
   * Builds a text from the folder's measurements: each measurement adds its series name (unless
   * that text already appears anywhere in the result so far) followed by its directory base name.
   * For series "A" with dirs "x" and "y" the result is "A x  y ". fillDrcSelector compares these
   * strings to find folders that describe the same measurements.
   */
  public static String describeVersions(OneDrcFolder df)
  {
    String result = "";
    for(Measurement m : (Vector<Measurement>) df.getAllMeasurements())
    {
      String seriesName = m.getSeriesName(false);
      // The skip test is a substring search in the whole accumulated string, so a repeated series
      // name adds only a blank.
      result += (result.indexOf(seriesName) != -1 ? "" : seriesName) + " " + m.getDirBaseName() + " ";
    }
    return result;
  }


  // kind: 1 neutral, 2 DRC version, 3 caricature, 4 automix
  public final void addDrcRow(LinearLayout _linearLayout, OneDrcFolder parameterDF, int kind, String label, String hint, boolean isMP, boolean isEP, DialogClickHandler3 dch3, DialogClickHandler3 dch32, boolean enableMPEP, boolean enabled)
  {
    // Each row is its own ConstraintLayout appended to the list, so row order equals call order
    // and matches entries' order.
    ConstraintLayout cl = new ConstraintLayout(requireContext());
    ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    lp.rightMargin = 0x10;
    cl.setLayoutParams(lp);
    cl.setId(View.generateViewId());
    _linearLayout.addView(cl);

    // A wrapping Flow places the checkbox, optional MP/EP radios and the hint text left to right,
    // spread inside the row; it only arranges views whose ids are listed in refIds.
    Flow flow = new Flow(host);
    lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    flow.setWrapMode(Flow.WRAP_CHAIN);
    flow.setHorizontalStyle(Flow.CHAIN_SPREAD_INSIDE);
    Vector<Integer> refIds = new Vector<>();
    cl.addView(flow);
    CheckBox checkBox = new CheckBox(host);
    checkBox.setId(View.generateViewId());
    lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    checkBox.setLayoutParams(lp);
    // Rows start checked only when enabled and either marked MP or EP or of kind 1 or 4;
    // caricature rows and unmarked DRC rows start unchecked.
    checkBox.setChecked(enabled && (isMP || isEP || kind == 1 || kind == 4));
    checkBox.setEnabled(enabled);
    // Touches on the checkbox go through HintTouchListener, which is given the dialog and the
    // checkbox.
    checkBox.setOnTouchListener(new HintTouchListener(this, checkBox));
    cl.addView(checkBox);
    refIds.add(checkBox.getId());

    MaterialRadioButton bMP = null;
    MaterialRadioButton bEP = null;
    // MP/EP radios exist only when choosing is allowed and the row is enabled; otherwise the entry
    // gets null buttons, which rebuildVersionButtons checks for.
    if (enableMPEP && enabled)
    {
      bMP = new MaterialRadioButton(host, null);
      bMP.setText("MP");
      bMP.setId(View.generateViewId());
      bMP.setChecked(isMP);
      bMP.setOnClickListener(dch3);
      cl.addView(bMP);
      refIds.add(bMP.getId());

      bEP = new MaterialRadioButton(host, null);
      bEP.setText("EP  ");
      bEP.setId(View.generateViewId());
      bEP.setChecked(isEP);
      bEP.setOnClickListener(dch32);
      cl.addView(bEP);
      refIds.add(bEP.getId());
    }

    TextView infoTextView = new TextView(requireContext());
    infoTextView.setId(View.generateViewId());
    lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
    infoTextView.setLayoutParams(lp);
    infoTextView.setText(hint);
    infoTextView.setTextColor(0xdd000000);
    cl.addView(infoTextView);
    refIds.add(infoTextView.getId());

    // The entry keeps references to its checkbox and radios so later code reads live checked
    // states, and it is also the checkbox tag.
    AutomixOption entry = new AutomixOption(this, parameterDF, kind, checkBox, bMP, bEP, label, hint);
    checkBox.setTag(entry);
    entries.add(entry);



    // Flow needs a plain int array of the referenced child ids.
    int[] refIdsArray = new int[refIds.size()];
    for (int i = 0; i < refIds.size(); i++)
    {
      refIdsArray[i] = refIds.get(i);
    }
    flow.setReferencedIds(refIdsArray);
  }


  // Returns the next playback chunk; silence while playback is stopped.
  public final short[] readPlayChunk()
  {
    // The format source (channels, frame count, path) is the selected entry's wav, or mpEntry's
    // wav when the selection, such as the automix row, has none.
    AutomixOption entry = selectedEntry;
    FrameLayout2 csh = entry.wav != null ? entry.wav : mpEntry.wav;

    // Bit 0x1 of playMode means playing; while it is clear, the zero-filled chunk at the end is
    // returned and playPosition does not move.
    if ((playMode & 0x1) != 0)
    {
      int chunkSamples = playChunkLength * csh.channels;
      short[] result = new short[chunkSamples];
      long position = playPosition;
      // Label for the reader's log messages, built from the file name after the last separator.
      String post = "getNextChunks ".concat(csh.path.substring(csh.path.lastIndexOf(FileUtils.separator)));

      // Any kind except automix reads its own audio directly into result.
      if (entry.kind != 4) {
        entry.readChunk(result, position, "getFullWavStereo.1 by ".concat(post));
      }
      else {
        String automixPost = "getFullWavStereo.2 by ".concat(post);
        DrcMixDialog dialog = entry.dialog;
        AppCompatActivity dialogHost = dialog.host;
        try {
          // Converts the sample count back to frames using the MP file's channel count before
          // asking the fader for a crossfade.
          int selectedChunkLength = chunkSamples / dialog.mpEntry.wav.channels;
          SampleRecord se = dialog.automix.findXFade(dialogHost, position, selectedChunkLength);
          // With no crossfade covering this chunk, the fader is moved to the current position and
          // the whole chunk comes from one side: EP when fadeSituation is 2, MP otherwise.
          if (se == null) {
            dialog.automix.seek(dialog.playChunkLength, dialog.playPosition);
            if (dialog.automix.fadeSituation == 2) {
              dialog.epEntry.readChunk(result, position, "getFullWavStereoAutomix.1 by ".concat(automixPost));
            }
            else {
              dialog.mpEntry.readChunk(result, position, "getFullWavStereoAutomix.2 by ".concat(automixPost));
            }
          }
          else {
            // Inside a crossfade both versions are read in full and automix.playChunk mixes them
            // into result, using the MP channel count for both buffers.
            short[] mpFull = new short[dialog.mpEntry.wav.channels * dialog.playChunkLength];
            short[] epFull = new short[dialog.playChunkLength * dialog.epEntry.wav.channels];
            int mpRead = dialog.mpEntry.readChunk(mpFull, position, "getFullWavStereoAutomix.3 by ".concat(automixPost));
            int epRead = dialog.epEntry.readChunk(epFull, position, "getFullWavStereoAutomix.4 by ".concat(automixPost));
            // A short read on either side is logged through the limited logger rather than
            // stopping playback.
            if (mpRead != dialog.playChunkLength || epRead != dialog.playChunkLength) {
              FileUtils.logErrorLimited(dialog.host, "DialogDrcMix", "54800 rdMP="+mpRead+" rdEP="+epRead + " playChunkLen_frames="+dialog.playChunkLength,null,"54800", 0x3);
            }
            dialog.automix.playChunk(dialog.host, se, mpFull, epFull, result, position, dialog.mpEntry.wav.channels);
          }
        }
        catch (Exception e) {
          FileUtils.logError(dialogHost, "DialogDrcMix", "54809 ", e);
        }
      }

      // Advances by frames, the same unit as startFrame, endFrame and csh.frames.
      playPosition += playChunkLength;


      // Code 4 is posted to the UI thread after every played chunk.
      DrcMixRunnable runnable = new DrcMixRunnable(this, 0x4);
      host.runOnUiThread(runnable);

      // Wraps when past a set endFrame or at the end of the audio; Math.max turns an unset
      // startFrame of -1 into frame 0.
      if ((endFrame > 0 && playPosition > endFrame) || playPosition >= csh.frames) {
        playPosition = Math.max(0, startFrame);
        // Without the repeat bit, the play bit is cleared so later calls return silence, and code
        // 5 is posted to the UI thread.
        if ((playMode & 0x2) == 0) {
          playMode &= ~0x1;
          DrcMixRunnable runnable1 = new DrcMixRunnable(this, 5);
          host.runOnUiThread(runnable1);
        }
      }
      return result;
    }
    return new short[playChunkLength * csh.channels];
  }


  /**
   * Moves the visible window so that it starts at the cursor, keeping its width, but only when the
   * cursor lies outside the window; then it reapplies the plot settings and redraws markers,
   * cursor and waveforms.
   */
  public final void scrollToCursor()
  {
    try {
      float visibleStart = plot.getOuterLimits().getMinX().floatValue();
      float visibleEnd = plot.getOuterLimits().getMaxX().floatValue();
      float duration_sec = visibleEnd - visibleStart;
      // The cursor's time in seconds is derived from frames; at 48000 Hz, frame 96000 is 2.0 s.
      double cursorPos_sec = (double)playPosition / sampleRate;

      if (cursorPos_sec > visibleEnd) {
        domainStart = cursorPos_sec;
        domainEnd = cursorPos_sec + duration_sec;
      }
      else if (cursorPos_sec < visibleStart) {
        domainStart = cursorPos_sec;
        domainEnd = cursorPos_sec + duration_sec;
      }
      else {
        // A cursor that is already visible needs no scrolling and no redraw.
        return;
      }
      configurePlot();
      drawStartEnd(false);
      drawCursor(false, false);
      // When zoomed the value scales with chunk length: 4096 frames at 48000 Hz give
      // 500*4096/48000, which is 42.
      drawWaveforms(null, zoomedIn ? (int) (500.0 * playChunkLength / sampleRate) : 60000);
    }
    catch (Exception e) {
      FileUtils.logError(host, "DialogDrcMix","49461 vermutlich leerer plot",e);
    }
  }

  /**
   * Applies domainStart/domainEnd and sizes the y-axis to the stacked waveforms; call it before
   * drawing, because the draw methods read the limits it sets.
   */
  public final void configurePlot()
  {
    plot.setUserDomainOrigin((int) domainStart);
    plot.setUserRangeOrigin(0);

    int numOfWav = 0;
    // Rows per checked entry: channels plus one spacer for entries with DRC data, otherwise two.
    // This matches drawWaveforms, which gives each channel one unit and adds one unit of gap per
    // entry.
    for (AutomixOption entry : entries) {
      int a = 0;


      if (entry.checkBox.isChecked()) {
        if (entry.drc != null) {
          a = entry.drc.channels.size() + 1;
        }
        else {
          a = 2;
        }
      }
      numOfWav += a;
    }

    String info = "Black: L, Red: R, Blue: Other";
    plot.setRangeLabel(info);

    // Example: two checked stereo DRC rows (3 each) and Neutral (2) give 8, so the range runs from
    // 0 to 9 in steps of 1.
    plot.setDomainStep(StepMode.SUBDIVIDE, numOfWav + 2);

    plot.setDomainBoundaries(domainStart, domainEnd, BoundaryMode.FIXED);
    plot.setRangeBoundaries(0, numOfWav + 1, BoundaryMode.FIXED);

    // The outer limits are set too, because scrolling, cursor and marker code read the visible
    // range from getOuterLimits.
    plot.getOuterLimits().set(domainStart, domainEnd, 0, numOfWav+1);
    plot.setRangeStep(StepMode.INCREMENT_BY_VAL, 1.0);



    String info1 = AudioUtil2.pickLocalized("Tap & drag for loop range", "Tippen und ziehen um Schleifenbereich festzulegen");

    plot.setDomainLabel(info1);



    // Under one second of width, labels show fractions of a second.
    plot.getGraph().getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).setFormat(new DecimalFormat(domainEnd-domainStart < 1 ? "#0.000" : "#0"));

    plot.getGraph().setDrawGridOnTop(false);


    plot.getLegend().setVisible(false);
  }


  /**
   * Removes the old version buttons, then adds one toggle button per checked entry (two for
   * automix, ending in " 1" and " 2") and selects the checked DRC row with the largest epAmount.
   */
  public final void rebuildVersionButtons()
  {
    Vector<AutomixOption> dfs = entries;
    try
    {
      // Iterates backwards so that removing a child does not shift the indices still to visit;
      // non-MaterialButton children stay.
      for (int i = caricatureGroup.getChildCount(); i > 0; i--)
      {
        View childView = caricatureGroup.getChildAt(i - 1);
        if (childView.getClass() != MaterialButton.class) continue;
        int id = childView.getId();
        caricatureGroup.removeView(childView);
      }


      double highestTimestamp = -9E99;
      int id_of_highest_timestamp = 0;
      for (int i = 0; i < dfs.size(); i++) {
        AutomixOption tagInfo = dfs.get(i);
        CompoundButton checkBox = tagInfo.checkBox;
        int kind = tagInfo.kind;

        if (!checkBox.isChecked())
        {
          continue;
        }
        // automix gets two buttons
        int n = kind == 4 ? 2 : 1;

        for (int j = 0; j < n; j++) {
          MaterialButton button = new MaterialButton(requireContext(), null, com.google.android.material.R.attr.materialButtonOutlinedStyle);
          button.setTag(tagInfo);
          // An EP mark takes precedence in the label; MP is shown only when EP is not checked.
          String EP_SUFFIX = tagInfo.epButton == null || !tagInfo.epButton.isChecked() ? "" : " (EP)";
          String MP_SUFFIX = tagInfo.mpButton == null || !tagInfo.mpButton.isChecked() ? "" : " (MP)";
          // For the automix row this gives "Automix 1" and "Automix 2", the exact texts
          // updateAutomixUi looks for.
          button.setText(tagInfo.label + (EP_SUFFIX.isEmpty() ? MP_SUFFIX : EP_SUFFIX) + (kind == 4 ? " " + (j + 1) : ""));
          ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
          button.setLayoutParams(lp);
          caricatureGroup.addView(button);
          int id = View.generateViewId();
          button.setId(id);
          button.setOnLongClickListener(new LongClickListener(this, tagInfo));

          // Only DRC version rows (kind 2) compete; the largest epAmount wins, and with two
          // buttons for one entry only the first can win, because the comparison is strict.
          if (kind == 2 && tagInfo.drc.phaseSettings.epAmount > highestTimestamp)
          {
            id_of_highest_timestamp = id;
            highestTimestamp = tagInfo.drc.phaseSettings.epAmount;

            selectedEntry = tagInfo;
          }
        }
      }

      // View ids from generateViewId are never 0, so 0 means no DRC row was checked and nothing is
      // scrolled.
      if (id_of_highest_timestamp != 0)
      {
        // Delayed by 200 ms so that the newly added buttons exist in the layout before
        // DelayedScroll runs.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedScroll(this, id_of_highest_timestamp, 1), 200);
      }
    }
    catch (Exception e)
    {
      FileUtils.logError(host, "DialogDrcMix", "57881 ",e);
    }
  }



  /**
   * Writes a stereo filter file that is a plain unit impulse, so convolving with it yields the
   * unprocessed track for the neutral row; the file is named after the sample rate and channel
   * layout.
   */
  public final void startConvolution(OneDrcFolder dfDirtremote)
  {

    try
    {
      // The file name and the impulse length depend on sampleRate, so it must already be known.
      AudioUtil2.checkAssertion("34844 samplerateOfConvolvedSongs muss bereits bekannt sein, wenn neutrale DRC angelegt wird", sampleRate != 0);
      Vector<Channel> layout = ChannelLayout.vectorOf(Channel.FL, Channel.FR);


      String layoutStr = ChannelLayout.toName(layout);

      String path = dfDirtremote.getDirPath(ConvolutionMode2.FR_TD_NEUTRAL);
      String prefix = "measurements" + FileUtils.separator;
      // Strips a leading "measurements/" so that the path is relative to that folder.
      String pathVersion = path.startsWith(prefix) ? path.substring(prefix.length()) : path;

      String name = "inverse_fir_" + sampleRate + "_" + layoutStr + ".wav";

      InverseFirFile inverseFirFile = new InverseFirFile(name, 3);
      Vector<double[]> iv = new Vector<>();

      {
        // a unit impulse per channel, half a second long
        int lengthOfSilence = (sampleRate *500) / 1000;
        // Half a second of zeros per channel; at 48000 Hz that is 24000 samples.
        double[] deltaL = new double[lengthOfSilence];
        double[] deltaR = new double[lengthOfSilence];
        // A single 1 at lengthOfSilence/4*2 (12000 at 48000 Hz, a quarter second in) convolves to
        // the input delayed by that many samples and otherwise unchanged.
        deltaL[lengthOfSilence / 4 * 2] = 1;
        deltaR[lengthOfSilence / 4 * 2] = 1;
        iv.add(deltaL);
        iv.add(deltaR);
      }

      ConvolutionJob.writeMultiChannelWav(sampleRate, pathVersion, inverseFirFile,
        host, iv, null,layout, 3, 3, "doAllConvolutionsInAThread");
    }
    catch (Exception e)
    {
      FileUtils.logError(host, "DialogDrcMix","46734 ",e);
    }
  }


  /**
   * The start work is posted 500 ms later as DrcMixRunnable code 0 rather than run inside
   * onResume.
   */
  @Override
  public final void onResume()
  {
    super.onResume();
    FileUtils.logSetting(requireContext(), true, "DialogDrcMix", 1, "onResume");

    new Handler(Looper.getMainLooper()).postDelayed(new DrcMixRunnable(this, 0), 500);
  }


  /**
   * Stops playback before closing readers, so that no chunk is read from a closed file.
   */
  @Override
  public final void onPause()
  {
    FileUtils.logSetting(requireContext(), true, "DialogDrcMix", 1, "onPause");

    AudioTrackManager.getInstance().stopPlayback2("DialogDrcMix.onPause");

    // Errors are ignored per entry, so one failing close, or an entry without a wav, does not keep
    // the others open.
    for (AutomixOption e : entries) {
      try
      {
        e.wav.reader.close();
      }
      catch (Exception e1)
      {
      }
    }
    super.onPause();
  }

  /**
   * Draws the playback cursor as a vertical line over the full plot height. When following, with
   * the loop active and the cursor off screen, it scrolls instead, and scrollToCursor redraws the
   * cursor itself.
   */
  public final void drawCursor(boolean redraw, boolean followCursor)
  {
    try {
      String CURSOR_SERIES_TAG = "TAG_CURSOR_SERIES";
      float visibleStart = plot.getOuterLimits().getMinX().floatValue();
      float visibleEnd = plot.getOuterLimits().getMaxX().floatValue();
      double cursorPos_sec = ((double) playPosition) / sampleRate;
      double cursorPos_left_right = cursorPos_sec;

      if (followCursor)
      {
        if (loopActive && (cursorPos_left_right > visibleEnd || cursorPos_left_right < visibleStart))
        {
          scrollToCursor();
          return;
        }
      }
      // Old cursor series are removed by tag first, so repeated calls leave only one line.
      XYPlotUtils.removeAllSeries(plot, CURSOR_SERIES_TAG);

      // A cursor outside the visible range is simply not drawn.
      if (!(cursorPos_left_right < visibleStart || cursorPos_left_right > visibleEnd))
      {
        {
          FixedSizeEditableXYSeries2 simpleXYSeries;
          simpleXYSeries = new FixedSizeEditableXYSeries2("Cursor", 2, CURSOR_SERIES_TAG);
          simpleXYSeries.setX(cursorPos_left_right, 0);
          simpleXYSeries.setY(plot.getOuterLimits().getMinY(), 0);
          simpleXYSeries.setX(cursorPos_left_right, 1);
          simpleXYSeries.setY(plot.getOuterLimits().getMaxY(), 1);
          LineAndPointFormatter series1Format = new LineAndPointFormatter(GuiUtil.parseColor("#AA0000"), null, null, null);
          series1Format.getLinePaint().setStrokeWidth(7);
          series1Format.setLegendIconEnabled(false);
          plot.addSeries(series1Format, simpleXYSeries);
        }
        // The redraw is optional, so callers that draw several layers can redraw once at the end.
        if (redraw) plot.redraw();
      }
    }
    catch (Exception e) {
      FileUtils.logError(host, "DialogDrcMix","49462 ",e);
    }
  }

  /**
   * Draws the loop range as a four-point outline (bottom, top, top, bottom) clipped to the visible
   * range, with a fill toward the bottom.
   */
  public final void drawStartEnd(boolean redraw)
  {
    String MARKER_SERIES_NAME = "TAG_START_END_SERIES";
    Integer lowest_Y_OnPlot = 0;
    try {
      XYPlotUtils.removeAllSeries(plot, MARKER_SERIES_NAME);
      float visibleStart = plot.getOuterLimits().getMinX().floatValue();
      float visibleEnd = plot.getOuterLimits().getMaxX().floatValue();
      float maxAmp = plot.getOuterLimits().getMaxY().floatValue();

      // Frames become seconds; at 48000 Hz, startFrame 48000 is 1.0 s.
      float markerLeft_sec = (float) startFrame / sampleRate;
      float markerRight_sec = (float) endFrame / sampleRate;


      // Clipping keeps the outline inside the window when the loop extends past either edge.
      float loopMarkerLeft_sec = Math.max(markerLeft_sec, visibleStart);
      float loopMarkerRight_sec = Math.min(markerRight_sec, visibleEnd);

      {
        FixedSizeEditableXYSeries2 marker;
        marker = new FixedSizeEditableXYSeries2("Start|End", 4, MARKER_SERIES_NAME);
        marker.setX(loopMarkerLeft_sec, 0);
        marker.setY(lowest_Y_OnPlot, 0);

        marker.setX(loopMarkerLeft_sec, 1);
        marker.setY(maxAmp, 1);

        marker.setX(loopMarkerRight_sec, 2);
        marker.setY(maxAmp, 2);

        marker.setX(loopMarkerRight_sec, 3);
        marker.setY(lowest_Y_OnPlot, 3);
        {
          // Colour passed as the formatter's third argument.
          int outerColor = 0x044BFFFF;

          LineAndPointFormatter series1Format;
          series1Format = new LineAndPointFormatter(0xFF444444, null, outerColor, null);


          series1Format.getLinePaint().setStrokeWidth(8);
          series1Format.setLegendIconEnabled(false);

          plot.addSeries(series1Format, marker);

          // The fill direction and gradient paint are set on the formatter after the series is
          // added; the formatter object is shared, so they take effect at the next draw.
          series1Format.setFillDirection(FillDirection.BOTTOM);
          Paint gradientPaint = new Paint();
          gradientPaint.setAntiAlias(true);

          gradientPaint.setColor(GuiUtil.parseColor("#22AA0000"));
          series1Format.setFillPaint(gradientPaint);
        }
      }
      if (redraw) plot.redraw();
    }
    catch (Exception e) {
      FileUtils.logError(host, "DialogDrcMix","49463 ",e);
    }
  }


  /**
   * Clears the waveform and hint series, then for each checked entry adds one series per channel,
   * stacked one unit apart with a unit gap after each entry; the automix row is drawn last, after
   * its crossfades are computed on first use.
   */
  public final void drawWaveforms(ProgressListener2 listener, int playChunk_millis)
  {
    try
    {
      XYPlotUtils.removeAllSeries(plot, "TAG_WAV_SERIES");
      XYPlotUtils.removeAllSeries(plot, "TAG_HINT_TEXT");

      int markerColor = GuiUtil.parseColor("#AA0000");

      // Points per series follow the grid width in pixels, clamped to 400..800; each series holds
      // four times that many points.
      int pixelsH = AudioUtil2.clampInt(400, (int) plot.getGraph().getGridRect().width(), 800);
      float visibleStart = plot.getOuterLimits().getMinX().floatValue();
      float visibleEnd = plot.getOuterLimits().getMaxX().floatValue();
      float displayRange_sec = visibleEnd - visibleStart;
        float channelSpacer = 1f;
        AutomixOption xfadeEntry = null;
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < entries.size(); i++)
        {
          AutomixOption entry = entries.get(i);
          // The optional listener gets a progress line for each entry, checked or not.
          if (listener != null) {
            listener.update(2, "Read and draw  " + entry.label + "...", true, false, false);
          }
          if (entry.checkBox.isChecked()) {
            // Automix has no wav of its own, so it is remembered and drawn after all ordinary
            // rows.
            if (entry.kind == 4) {
              xfadeEntry = entry;
              continue;
            }
            // A checked entry without wav data is logged and drawn as nothing.
            if (entry.wav == null) {
              String msg = "csh.readWav == null for " + entry;
              FileUtils.logError(requireContext(), "DialogDrcMix", "44461 " + msg, null);
            }
            else {


              float[] channelSpacers = new float[entry.wav.channels];
              FixedSizeEditableXYSeries2[] seriesArray = new FixedSizeEditableXYSeries2[entry.wav.channels];

              // Channel j gets y offset channelSpacer. A stereo entry starting at 1 uses rows 1
              // and 2, leaving channelSpacer at 3; the gap below moves it to 4.
              for (int j = 0; j < entry.wav.channels; j++) {
                channelSpacers[j] = channelSpacer;
                channelSpacer += 1f;
                int color;
                if (j == 0) color = 0xFF444444;
                else if (j == 1) color = markerColor;
                else color = 0xFF0000FF;

                LineAndPointFormatter series1Format = new LineAndPointFormatter(color, null, null, null);
                String seriesName;
                // Channel long names are used only when the DRC data has exactly as many channels
                // as the wav.
                if (entry.drc != null && entry.drc.channels.size() == entry.wav.channels) {
                  seriesName = ((DrcPhaseCache) entry.drc.channels.get(j)).channel.longName;
                }
                else {
                  seriesName = "channel " + (j + 1);
                }
                seriesArray[j] = new FixedSizeEditableXYSeries2(seriesName, pixelsH * 4, "TAG_WAV_SERIES");
                seriesArray[j].setGroupTitle(entry.drc != null ? entry.drc.visibleName : entry.label);

                String info;
                if (entry.kind == 1) info = AudioUtil2.pickLocalized("Original track", "Originaler Track");
                else {
                  info = AudioUtil2.pickLocalized("Convolved track ", "Gefalteter Track ");
                  info += entry.label + ": " + entry.hint;
                }
                seriesArray[j].setHint(info);
                plot.addSeries(series1Format, seriesArray[j]);
              }
              // The entry fills the series itself from its audio, using the pixel budget, its
              // index and the channel offsets.
              entry.drawSeries(host, pixelsH, i, channelSpacers, seriesArray, t0, playChunk_millis);
              {
                String hintName = entry.label + ": " + entry.hint;
                channelSpacer += 1f;
                // The label sits 5% into the visible range, half a row below the entry's gap. In
                // the stereo example it lands at y 2.5.
                double textRightPosX = visibleStart + displayRange_sec * 0.05;
                PlotUtil.addText(true, plot, textRightPosX, channelSpacer - 1.50, Paint.Align.LEFT, hintName, "TAG_HINT_TEXT");
              }
              }
        }
      }

      if (xfadeEntry != null) {


        // Crossfades are calculated only when no sets exist yet; later redraws reuse them.
        if (automix.sets == null || automix.sets.isEmpty()) {
          automix.calculateXFades(requireContext(), -1, -1, listener, entries, sampleRate, -1);
        }
        // Automix series start at the current channelSpacer, above all ordinary rows.
        automix.plotSeries(host, plot, channelSpacer, sampleRate);
      }
      plot.redraw();
    }
    catch (Exception e) {
      FileUtils.logError(requireContext(), "DialogDrcMix","44464 ",e);
    }
  }

  /**
   * Syncs the automix controls with the selected crossfade set: the mix 1/2 toggles, the "Automix
   * 1"/"Automix 2" version buttons, the loud/soft toggles and both spinners.
   */
  public final void updateAutomixUi() {
    // With no sets calculated, a message is shown and the controls stay as they are.
    if (automix.sets == null) {
      String s = AudioUtil2.pickLocalized("No Automix defined", "Kein Automix definiert");
      GuiUtil.showMessageBoxOnUiThread(host, null,s);
      return;
    }
    BeatDetector bd = (BeatDetector) automix.sets.get(automix.selectedSet);
    GuiUtil.setButtonChecked(mix1and2Group, ViewIds.buttonDrcMix1, automix.selectedSet == 0);
    GuiUtil.setButtonChecked(mix1and2Group, ViewIds.buttonDrcMix2, automix.selectedSet == 1);

    // Version buttons are found by their exact text, as set by rebuildVersionButtons.
    for (int i = caricatureGroup.getChildCount(); i > 0; i--) {
      Button childView = (Button) caricatureGroup.getChildAt(i - 1);
      if (childView.getClass() != MaterialButton.class) continue;
      if (childView.getText().toString().equals("Automix 1")) {
        GuiUtil.setButtonChecked(caricatureGroup, childView.getId(), automix.selectedSet == 0);
      }
      else if (childView.getClass() == MaterialButton.class && childView.getText().toString().equals("Automix 2")) {
        GuiUtil.setButtonChecked(caricatureGroup, childView.getId(), automix.selectedSet == 1);
      }
    }

    // Mode 2 checks the loud-and-soft button and mode 1 the soft-only button; other modes leave
    // both unchecked.
    GuiUtil.setButtonChecked(loudSoftGroup, ViewIds.buttonDrcMixLoudAndSoft, bd.mode == 2);
    GuiUtil.setButtonChecked(loudSoftGroup, ViewIds.buttonDrcMixSoftOnly, bd.mode == 1);
    GuiUtil.selectSpinnerByValue(thresholdSpinner, bd.beatRaiseThreshold);
    GuiUtil.selectSpinnerByValue(epMinSecSpinner, bd.minAmplitude);
  }


  /**
   * Rebuilds the selector: hashes the versions to find duplicates, picks the lowest epAmount as MP
   * and the highest as EP, then adds rows for each version, each distinct caricature, Neutral and
   * Automix, in that order.
   */
  public final void fillDrcSelector(LinearLayout table)
  {

    // Starting values make the first real epAmount become the minimum; the maximum starts at 0, so
    // if no epAmount exceeds 0, timestampNID stays 0.
    double timestampY = 1E99;
    double timestampN = 0;
    String familyDifferences = "-";
    boolean familyDifferencesFound = false;
    int timestampYID = 0;
    int timestampNID = 0;

    String lastHash = "";
    try
    {
      table.removeAllViews();
      entries.clear();
      Vector<OneDrcFolder> least2df = new Vector<OneDrcFolder>();
      // Each kept version is compared with the last kept one; the chain starts at index 0's hash.
      lastHash = drcSets.get(0).calcHash(host);

      for (int i = 0; i < drcSets.size(); i++)
      {
        OneDrcFolder df = drcSets.get(i);

        // Folders marked as no-convolution or caricature take no part in the hash chain or in
        // MP/EP selection.
        boolean zeroVector =  df.baseDirName != null && df.baseDirName.indexOf(OneDrcFolder.NO_CONVOLUTION_KEY) >= 0;
        boolean caricature = df.baseDirName != null && df.baseDirName.indexOf(OneDrcFolder.CARICATURE_KEY) >= 0;

        if (zeroVector || caricature) {
          continue;
        }

        double t = df.phaseSettings.epAmount;

        if (i > 0) {
          String newHASH = df.calcHash(host);
          // Differences are computed while ignoring the two named keys, so folders that differ
          // only in those count as duplicates.
          String diff = OneDrcFolder.describeDifferences(lastHash, newHASH, "dirha", "lastmodified");

          // indices of versions identical to their predecessor
          familyDifferences += diff.isEmpty() ? i + "-" : "";
          // Once any version differs from its predecessor, versions exist to choose between and
          // automix is possible.
          familyDifferencesFound = familyDifferencesFound || !diff.isEmpty();

          lastHash = newHASH;
        }

        if (t < timestampY) {
          timestampY = t;
          timestampYID = i;
        }
        if (t > timestampN) {
          timestampN = t;
          timestampNID = i;
        }
      }


      DialogClickHandler3 modeButtonOnClick = new DialogClickHandler3(this, 2);
      DialogClickHandler3 modeButtonOnClick2 = new DialogClickHandler3(this, 3);

      // Both messages are informational; the rows are built either way.
      if (!familyDifferencesFound) {
        String error = AudioUtil2.pickLocalized(" not possible, because no different VERSIONS were found.", " nicht m\u00f6glich, da keine verschiedenen VERSIONEN gefunden wurden.");
        GuiUtil.showMessageBoxOnUiThread(host,"", "Automix" + error);
      }
      else if (timestampNID == timestampYID) {
        String s = "Automix";
        String info1 = AudioUtil2.pickLocalized(": Excess phase is the identical in all VERSIONS. Please select manually which VERSION should be used for MP and EP.",
          ": Excessphase in allen VERSIONEN gleich. Bitte von Hand ausw\u00e4hlen, welche VERSION bei f\u00fcr MP und EP verwendet werden soll. ");
        GuiUtil.showMessageBoxOnUiThread(host, "", s + info1);
      }

      // Row number shown in labels; it counts only folders that get a row, so skipped folders
      // leave no gap.
      int zWal = 1;
      for (int idf = 0; idf < drcSets.size(); idf++)
      {
        OneDrcFolder df = drcSets.get(idf);

        // Only no-convolution folders are skipped here, unlike the first loop.
        if (df.baseDirName != null && df.baseDirName.indexOf(OneDrcFolder.NO_CONVOLUTION_KEY) >= 0) continue;



        // Example: with familyDifferences "-1-3-", indices 1 and 3 are duplicates and disabled;
        // the dashes on both sides keep index 1 from matching inside 13.
        boolean enabled = familyDifferences.indexOf("-" + idf + "-") == -1;


        String dis = "disabled (doublette) ";
        if (enabled) dis = "";
        String text = dis + (zWal == 1 ? "VERSION 1" : zWal == 2 ? " VERSION 2" : "") + " (DRC " + zWal + ") " + df.visibleName;
        // MP and EP go to the folders with the lowest and highest epAmount; the radios appear only
        // when any difference was found.
        addDrcRow(table, df, 2, "DRC " + zWal, text, idf == timestampYID, idf == timestampNID, modeButtonOnClick, modeButtonOnClick2, familyDifferencesFound, enabled);

        String descr1 = describeVersions(df);
        boolean dupe = false;
        // A folder gets a caricature row only if no earlier folder, including skipped ones, has
        // the same describeVersions text.
        for(int i=0; i<idf; i++) {
          dupe |= describeVersions(drcSets.get(i)).equals(descr1);
        }
        if (!dupe) {
          least2df.add(df);
        }

        zWal += 1;
      }

      int caricature = 1;
      for (OneDrcFolder df : least2df) {
        String text = "Caricature " + describeVersions(df);
        addDrcRow(table, df, 3, "Caricature " + caricature, text, false, false, modeButtonOnClick, modeButtonOnClick2, false, true);
        caricature += 1;
      }

      // Neutral rows have no folder; configurePlot counts them as two rows.
      addDrcRow(table, null, 1, "Neutral", "Neutral (convolve with 1)", false, false, modeButtonOnClick, modeButtonOnClick2, false, true);

      String hint = "Automix";
      String versionsInfo = hint + " selected MP and EP";
      // Automix has no folder and is enabled only when distinct versions exist.
      addDrcRow(table, null, 4, "Automix", versionsInfo, false, false, modeButtonOnClick, modeButtonOnClick2, false, familyDifferencesFound);

      automixVersionHintText = new TextView(requireContext());
      automixVersionHintText.setId(View.generateViewId());
      ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
      automixVersionHintText.setLayoutParams(lp);
      automixVersionHintText.setText((StringResourceIds.hint_version_automix));
      automixVersionHintText.setTextColor(0xdd000000);
      table.addView(automixVersionHintText);
    }

    catch (Exception e)
    {
      // On failure the table may hold only part of the rows, and entries matches what was added.
      FileUtils.logError(host, "DialogDrcMix","48454 fillOverlaySelectDrc",e);
    }
  }

  /**
   * Public no-argument constructor that the fragment framework uses when it recreates the dialog;
   * fields set by the other constructor then stay unset.
   */
  public DrcMixDialog() {}
}

/*
 * Edits the equalizer band gains, bass boost and channel mix stored in the sound config of the DRC
 * folder chosen by the calling screen. onCreate learns the caller from the intent extra or the
 * saved bundle, and resolveSource maps that caller to the folder. It then builds a preset spinner
 * headed by a zero-gain entry, picks the service's equalizer or creates one, and adds one gain row
 * per band. If the stored bands do not match the equalizer's, they are reset. applyConfig then
 * pushes the folder's config into the controls, and liveConfig is filled from it. onResume
 * finishes the screen when setup failed, and onDestroy releases only an equalizer created here.
 */
package com.calvirio.hifiapps;
import androidx.appcompat.app.AppCompatActivity;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.calvirio.hifiapps.player.MusicService;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import unnamed.AdjustState;
import unnamed.AudioUtil2;
import unnamed.BandEntry;
import unnamed.ButtonCheckedListener2;
import unnamed.ClickListenerNoOp;
import unnamed.DecoConfClickListener;
import unnamed.DelayedRunnable;
import unnamed.DrcResponseFragment;
import unnamed.GainHolder;
import unnamed.FileUtils;
import unnamed.GuiUtil;
import unnamed.LabeledItem;
import unnamed.LayoutResources;
import unnamed.LoggerFactory;
import unnamed.OneDrcFolder;
import unnamed.PluginDataManager;
import unnamed.PresetSelectListener;
import unnamed.SeekBarChangeHandler2;
import unnamed.SoundConfig;
import unnamed.StringResourceIds;
import unnamed.IdRes;
import unnamed.ViewIds;

public class FirDecorationConfActivity extends AppCompatActivity {
  public static final int DEFAULT_MODE = 0;
  /**
   * Caller's class name; resolveSource matches its ending to choose the folder being edited, and
   * onSaveInstanceState stores it so a restored activity can read it back.
   */
  public String calledFrom = "";
  /**
   * One GainHolder per equalizer band, in band order. It stays null when the equalizer has two
   * bands or fewer, and applyConfig's band loop then does nothing.
   */
  public Vector eqBands;
  public Equalizer equalizer;
  public SoundConfig pendingConfig;
  public AdjustState bassBoostControl;
  public TextView hintView, channelMixValue;
  // defaults, replaced by the equalizer's band level range
  public static double minBandLevel = -12.0;
  public static double maxBandLevel = 12.0;
  public SeekBar channelMixSeekBar;
  public View overlayView;
  public ConstraintLayout eqLayout;
  public final ArrayList<LabeledItem> presetList = new ArrayList<>();
  public Spinner presetSpinner;
  public SoundConfig liveConfig;
  public boolean wasRestored = false;

  /**
   * Returns the response screen's active DRC folder or the player's selected sound, chosen by how
   * calledFrom ends; any other caller yields null.
   */
  public OneDrcFolder resolveSource() {
    if (calledFrom.endsWith("ResponseActivityFragments")) {
      return PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex];
    } else if (calledFrom.endsWith("CVPlayerActivity")) {
      return CVPlayerActivity.selectedSound;
    } else
      return null;
  }

  /**
   * Maps the channel mix percent to a label: 0 is mono, 100 neutral and 200 max widened. Other
   * values get the narrowed text below 100 and the widened text above 100, with the number.
   * Example: 150 gives "widened (150%)".
   */
  public void updateChannelMixLabel(int percent) {
    channelMixValue.setText(percent == 0 ?
        getString(StringResourceIds.mono) :
        (percent == 100 ?
        getString(StringResourceIds.neutral) :
        (percent == 200 ?
          getString(StringResourceIds.max_widened) :
        (percent < 100 ?
          ("narrowd (" + percent + "%)") :
          ("widened (" + percent + "%)")))));
  }

  /**
   * Pushes a SoundConfig into the controls: the band gains row by row, then the equalizer via
   * applyTo, then bass boost and channel mix. Any exception is only logged, so the steps after the
   * failing one are skipped. For example, a config with fewer bands than rows throws at get(i) and
   * leaves bass boost and channel mix unchanged.
   */
  public void applyConfig(SoundConfig config) {
    try {
      if (!config.bands.isEmpty()) {
        // update equalizer
        for (int i = 0; eqBands != null && i < eqBands.size(); i++) {
          GainHolder eqrGui = (GainHolder) eqBands.get(i);
          boolean matching = false;
          // A row matches when the band at the same index is within 0.1 Hz of the row's frequency.
          // A mismatch is reported through checkAssertion with a message naming both frequencies
          // or the missing index.
          if (config.bands.size() > i && Math.abs(
              eqrGui.f_Hz - ((BandEntry) config.bands.get(i)).freq) < 0.1) {
            matching = true;
          }
          String msg = "39611 eqrGui.f_Hz=" +
              eqrGui.f_Hz + "!=" + (config.bands.size() > i ?
                (Object) ((BandEntry) config.bands.get(i)).freq : (" undefined: size=" +
                  config.bands.size() + " i=" + i));
          AudioUtil2.checkAssertion(msg, matching);
          // The gain is taken by index whether or not the frequencies matched.
          eqrGui.setGain(((BandEntry) config.bands.get(i)).gain);
        }
        config.applyTo(this, equalizer);
      }
      // update bass boost
      bassBoostControl.setValue(config.bassBoost);
      int mix = config.channelMix;
      // The seek bar covers half the percent range: 200 becomes 100 and 150 becomes 75, passed
      // through clampInt with 0 and 100.
      channelMixSeekBar.setProgress(AudioUtil2.clampInt(0, mix / 2, 100));
      updateChannelMixLabel(mix);
    }
    catch (Exception e) {
      FileUtils.logError(this, "FirDecorationConfAc",
          "39595 ", e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setContentView(LayoutResources.activity_fir_decoration_conf);
      calledFrom = getIntent().getStringExtra("FDCA_CALLED_FROM");
      // With no extra, the caller name comes from the bundle written by onSaveInstanceState, and
      // wasRestored records this for the error log.
      if (calledFrom == null) { // restored from saved state
        wasRestored = true;
        CharSequence cs = savedInstanceState.getCharSequence(
            "keyExtraFdcaCalledFrom");
        calledFrom = (cs == null ? null : cs.toString());
      }
      TextView tb = (TextView) findViewById(
          IdRes.textViewDecoConfFirFilterLong);
      hintView = (TextView) findViewById(IdRes.textViewDecoConfHint);
      // update sound preset spinner
      presetSpinner = (Spinner) findViewById(ViewIds.spinnerDecoConfTakeExisting);
      // The marker is stripped from the source's directory name before it is passed to
      // getDrcFolders2.
      // The player's "no convolution" set has no directory name.
      String withoutErrorReplace = String.valueOf(resolveSource().drcDirName).replace(
          "*ERR_PLEASE_SAVE_IN_TMPDIR*", "");
      Vector drcFolders = PluginDataManager.getDrcFolders2(this,
          false, withoutErrorReplace);
      // Extra preset with zero gain for every equalizer band; it is inserted at index 0 so it
      // heads the spinner.
      OneDrcFolder zeroFilter = new OneDrcFolder(this);
      zeroFilter.visibleName = "Set all to 0";
      zeroFilter.decorationConf = new SoundConfig(this, zeroFilter, 1);
      MusicService service = LoggerFactory.musicService;
      // Uses the service's equalizer when the service exists and its equalizer reports at least
      // one band. Otherwise it creates a new Equalizer with priority 0 on audio session 0, which
      // onDestroy later releases.
      equalizer = (service == null ||
          service.getEqualizer() == null ||
          LoggerFactory.musicService.getEqualizer().
          getNumberOfBands() == 0) ?
          new Equalizer(0, 0) :
          LoggerFactory.musicService.getEqualizer();
      if (equalizer.getNumberOfBands() == 0)
        GuiUtil.showMessageBoxOnUiThread(this, "",
          AudioUtil2.pickLocalized("This Android system does not appear to have an equalizer; the system query returned 0 EQ bands.",
              "Dieses Android System scheint keinen Equalizer zu haben, die Systemabfrage gab 0 EQ-B\u00E4nder zur\u00FCck."));
      // one zero-gain band per equalizer band
      for (short b = 0; equalizer != null && b < equalizer.getNumberOfBands(); b++) {
        // getCenterFreq returns milliHertz, so 60000 becomes 60.0 Hz.
        double frequency_Hz = equalizer.getCenterFreq(b) / 1000.0;
        zeroFilter.decorationConf.bands.add(new BandEntry(frequency_Hz, 0.0));
      }
      drcFolders.insertElementAt(zeroFilter, 0);
      // create/recreate array adapter for presets
      presetList.clear();
      // Each LabeledItem keeps its position, which equals the folder's index in drcFolders after
      // the insertion at 0.
      for (int i = 0; i < drcFolders.size(); i++) {
        OneDrcFolder drcFilter = (OneDrcFolder) drcFolders.get(i);
        presetList.add(new LabeledItem(i, drcFilter, drcFilter.visibleName));
      }
      ArrayAdapter<LabeledItem>dataAdapter = new
          ArrayAdapter<>(this, LayoutResources.spinner_item_blue_text,
          presetList);
      presetSpinner.setAdapter(dataAdapter);
      presetSpinner.setOnItemSelectedListener(new PresetSelectListener());
      DecoConfClickListener commonClickHandler = new
          DecoConfClickListener(this, 0);
      // "TAKE EXISTING" "CANCEL" "OK"
      ((Button) findViewById(ViewIds.buttonDecoConfTakeExisting)).
          setOnClickListener(commonClickHandler);
      ((Button) findViewById(ViewIds.buttonDecoConfCancel)).
          setOnClickListener(commonClickHandler);
      ((Button) findViewById(ViewIds.buttonDecoConfOK)).
          setOnClickListener(commonClickHandler);
      findViewById(ViewIds.buttonDecoConfInfo).
          setOnClickListener(commonClickHandler);
      getSharedPreferences("com.calvirio.ra_meter_preferences", MODE_PRIVATE);
      // bass boost & equalisator
      bassBoostControl = new AdjustState(this,
         ((SeekBar) findViewById(ViewIds.seekBarDecoConfBassBoost)).getRootView(),
         ViewIds.seekBarDecoConfBassBoost,
         0.0, 100.0, 0.0, 1.0,
         IdRes.textViewDecoConfBassBoostValue,
         IdRes.textViewDecoConfHint,
         10, "%.1f", StringResourceIds.system_bass_boost,
         null);
      eqLayout = (ConstraintLayout) findViewById(ViewIds.constraintLayoutDecoConfEQ);
      // Band rows are built only for three or more bands; otherwise the first row shows an error
      // text and its value and seek bar are hidden.
      if (equalizer != null && equalizer.getNumberOfBands() > 2) {
        // getBandLevelRange returns millibels, so -1500 becomes -15.0 dB; these static values are
        // shared by every instance.
        minBandLevel = equalizer.getBandLevelRange()[0] / 100.0;
        maxBandLevel = equalizer.getBandLevelRange()[1] / 100.0;
        eqBands = new Vector();
        // Starts true when the band count differs from the source's stored bands; the loop below
        // also sets it when any frequency differs by more than 0.1 Hz.
        boolean upgradeFilter = equalizer.getNumberOfBands() !=
            resolveSource().decorationConf.bands.size();
        for (short b = 0; b < equalizer.getNumberOfBands(); b++) {
          double frequency_Hz = equalizer.getCenterFreq(b) / 1000.0;
          GainHolder equalizerRow = new GainHolder(this, b, String.format(Locale.ENGLISH,
              "%.0f", frequency_Hz), frequency_Hz);
          // The row's gain is looked up by frequency with findBand, before any band reset below.
          equalizerRow.setGain(resolveSource().decorationConf.findBand(
              frequency_Hz).gain);
          // Row 0 reuses the views already in the layout: their texts are copied from the new
          // holder, then the holder is pointed at them. Every later row is attached under the
          // previous row.
          if (b == 0) {
            // copy band 1
            ((TextView) findViewById(IdRes.textViewEQ1)).setText(
                equalizerRow.labelView.getText());
            ((TextView) findViewById(IdRes.textViewEQ1Value)).setText(
                equalizerRow.valueView.getText());
            equalizerRow.labelView = (TextView) findViewById(
                IdRes.textViewEQ1);
            equalizerRow.valueView = (TextView) findViewById(
                IdRes.textViewEQ1Value);
            equalizerRow.seekBar = (SeekBar) findViewById(ViewIds.seekBarEQ1);
          }
          else // attach below last row
            equalizerRow.attachTo(eqLayout, (GainHolder)eqBands.get(
                eqBands.size() - 1));
          // Progress is set before the change listener is attached, so this call does not reach
          // the new SeekBarChangeHandler2.
          equalizerRow.seekBar.setProgress(50);
          String scd = String.format(Locale.ENGLISH,
              "Equalizer band %.0f Hz", frequency_Hz);
          equalizerRow.seekBar.setContentDescription(scd);
          equalizerRow.seekBar.setOnSeekBarChangeListener(
              new SeekBarChangeHandler2(3, equalizerRow));
          eqBands.add(equalizerRow);
          final double delta = 0.1; // frequency tolerance [Hz]
          // Once upgradeFilter is true, get(b) is not evaluated, so a shorter stored band list is
          // never indexed past its end.
          if (!upgradeFilter && Math.abs(frequency_Hz -
              ((BandEntry) resolveSource().decorationConf.bands.get(b)).freq) > delta)
            upgradeFilter = true;
        }
        // Replaces the source's stored bands with zero-gain bands at the equalizer's frequencies,
        // so applyConfig below finds one band per row.
        if (upgradeFilter) {
          resolveSource().decorationConf.bands.clear();
          for (short b = 0; b < equalizer.getNumberOfBands(); b++) {
            double frequency_Hz = equalizer.getCenterFreq(b) / 1000.0;
            resolveSource().decorationConf.bands.add(
                new BandEntry(frequency_Hz, 0.0));
          }
        }
      }
      else {
        ((TextView) findViewById(IdRes.textViewEQ1)).setText(
            "ERROR: System does not provide equalizer feature");
        findViewById(IdRes.textViewEQ1Value).setVisibility(View.GONE);
        findViewById(ViewIds.seekBarEQ1).setVisibility(View.GONE);
      }
      channelMixSeekBar = (SeekBar) findViewById(ViewIds.seekBarChannelMix1);
      channelMixValue = (TextView) findViewById(IdRes.textViewEChannelMixValue);
      int[] buttons = new int[] {
          ViewIds.buttonDecoConfChannelMixMono,
          ViewIds.buttonDecoConfChannelMixNeutral,
          ViewIds.buttonDecoConfChannelMixMax
      };
      for (int i = 0; i < buttons.length; i++)
        findViewById(buttons[i]).setOnClickListener(
            new DecoConfClickListener(this, 1)); // 1 = channel mix
      channelMixSeekBar.
          setOnSeekBarChangeListener(new SeekBarChangeHandler2(2, this));

      overlayView = findViewById(ViewIds.viewDecoConfOverlay);
      overlayView.setVisibility(View.GONE);
      overlayView.setOnClickListener(new ClickListenerNoOp(2));
      MaterialButtonToggleGroup tgUse = ((MaterialButtonToggleGroup)findViewById(
          ViewIds.materialButtonToggleGroupDecoConfUse));
      tgUse.addOnButtonCheckedListener(new ButtonCheckedListener2(4, this));
      // Runs after any band reset, so the controls show the source's current bands; liveConfig is
      // then filled from the same config.
      applyConfig(resolveSource().decorationConf);
      OneDrcFolder sourceCopy = resolveSource();
      liveConfig = new SoundConfig(this, sourceCopy, 2);
      liveConfig.copyFrom(resolveSource().decorationConf);
    }
    catch (Exception e) {
      // Any setup failure is logged with the caller name and the restore flag; the screen keeps
      // whatever was set up before the failure.
      FileUtils.logError(this, "FirDecorationConfAc",
          "43756 extraFdcaCalledFrom=" + calledFrom +
              " restored=" + wasRestored, e);
    }
  } //<<onCreate

  @Override
  public void onResume() {
    super.onResume();
    // hintView is set early in onCreate, so null here means onCreate threw before reaching that
    // point.
    if (hintView == null) { // views not set up
      finish();
      return;
    }
    hintView.setText(StringResourceIds.opt_hint);
    FileUtils.logSetting(this, true, "FirDecorationConfAc", 1, "onResume");
    try {
      // Posts DelayedRunnable on the main thread one second after every resume.
      new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(3,
          this),
        1000);
    }
    catch (Exception e) {
      FileUtils.logError(this, "FirDecorationConfAc", "30643 extraFdcaCalledFrom=" + calledFrom, e);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    // Written under the key that onCreate reads when the intent carries no caller extra.
    savedInstanceState.putCharSequence("keyExtraFdcaCalledFrom", calledFrom);
    FileUtils.logSetting(this, true, "FirDecorationConfAc", 1,
        "onSaveInstanceState extraFdcaCalledFrom=" + calledFrom);
    super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public void onDestroy() {
    MusicService service = LoggerFactory.musicService;
    // release only an equalizer created here, not the service's own
    if (equalizer != null && (service == null || equalizer != service.getEqualizer()))
      equalizer.release();
    super.onDestroy();
  }

}

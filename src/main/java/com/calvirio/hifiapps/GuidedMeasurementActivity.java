/*
 * Runs a guided acoustic measurement as a sequence of screens. The user names a folder, then runs
 * a connection test whose live levels drive one or two meters, then takes repeated sweep
 * measurements at microphone positions, each confirmed in position dialogs. The audio engine calls
 * back into this activity: createProcessors supplies the signal settings, onMeterLevel feeds the
 * meters, and onChannelsChanged starts sweep evaluation when a log sweep finishes. The evaluation
 * reports delays through showPositionDialog, and an accepted result flows through
 * onFrOkCancelDialogClose and saveMeasurements into allMeasurements. setMTmp then prepares the
 * next array of measurements, and the static PluginDataManager.retryCount decides throughout
 * whether a stereo microphone (2) or one mono input (1) is used.
 */
package com.calvirio.hifiapps;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Vector;

import unnamed.DismissListener;
import unnamed.MeasurementSeries;
import unnamed.SpectrumBuffer;
import unnamed.AppMode;
import unnamed.GuiUtil;
import unnamed.ActivityHelper;
import unnamed.RecordingThread;
import unnamed.AudioDeviceSelection;
import unnamed.FileUtils;
import unnamed.AudioController;
import unnamed.LayoutResources;
import unnamed.BaseActivity;
import unnamed.ChannelHelperDialog;
import unnamed.RecipePosition;
import unnamed.EvaluationResult;
import unnamed.ClickAdapter;
import unnamed.BubbleCoordinate;
import unnamed.AudioTrackManager;
import unnamed.GuidedMeasurementAcceptFragment;
import unnamed.GuidedClickListener;
import unnamed.SignalMixer;
import unnamed.GuidedRunnable;
import unnamed.HelpCallback;
import unnamed.DrcUtils;
import unnamed.TestStep;
import unnamed.Speaker;
import unnamed.TypedHolder2;
import unnamed.SpeakerEntry;
import unnamed.AudioUtil2;
import unnamed.MeasurementRoom;
import unnamed.ProgressListener2;
import unnamed.GuidedDialogClickListener;
import unnamed.PluginDataManager;
import unnamed.FrequencyGeneratorSettings;
import unnamed.ViewIds;
import unnamed.IdRes;
import unnamed.SweepEvaluationTask;
import unnamed.HangWatcher;
import unnamed.Channel;
import unnamed.AudioChannelConfig;
import unnamed.ChannelLayout;
import unnamed.StringResourceIds;
import unnamed.ProtoUtil;
import unnamed.Measurement;
import unnamed.ClickActionHandler;
import unnamed.RoomPosDialogFragment;
import unnamed.ChannelListener;
import unnamed.AudioEventListener2;

/**
 * Implements the audio engine's listener, the channel listener and the help callback, so the same
 * instance is passed both as context and as callback to AudioController.start.
 */
public class GuidedMeasurementActivity extends BaseActivity implements AudioEventListener2, ChannelListener, HelpCallback
{
  /**
   * Confirmation text for the back button; while it is null, onBackPressed returns to MainActivity
   * without asking, and showConnectionTest sets it.
   */
  public String stopMessage;
  public MeasurementRoom roomParams;

  /**
   * Raw peak delays in samples for the left and right speaker, stored by showPositionDialog and
   * compared with the geometric distances in saveMeasurements.
   */
  public long lastPauseTime;

  public int delaySamplesLeft;
  public int delaySamplesRight;
  /**
   * Sample offset between playback and recording, learned in saveMeasurements; 0 means not yet
   * calibrated, and abortMeasurement resets it only while no measurement has been completed.
   */
  public int calibrationSamples = 0;

  /**
   * Measurements of the position being taken right now, one per channel; setMTmp replaces the
   * whole array.
   */
  public Measurement[] measurements;
  public TextView connectionInfoText;
  public TextView instructionText;
  public TextView statusText;
  public ProgressBar leftMeter;
  public ProgressBar rightMeter;
  public Button testSignalButton;
  public HangWatcher hangWatcher;

  /**
   * The three step screens, folder name, connection test and measure; the show methods hide all of
   * them and then show exactly one.
   */
  public ConstraintLayout[] stepLayouts;
  public ViewSwitcher viewSwitcher;

  public View currentView;
  public long backPressTime;

  /**
   * Set when the listening thread is started in updateButtons and cleared in onPause.
   */
  public boolean isRecording = false;
  /**
   * Static so the static helpers and all instance methods share the rate read from the preferences
   * in onCreate.
   */
  public static int sampleRate;
  /**
   * Every measurement saved in this session, in groups of channelCount per position; setMTmp and
   * updateButtons derive position numbers from its size.
   */
  public final Vector allMeasurements = new Vector();
  /**
   * Single settings object handed to the audio engine; its tag tells onMeterLevel and
   * onChannelsChanged which phase is running.
   */
  public final FrequencyGeneratorSettings measurementRequest = new FrequencyGeneratorSettings();
  public MeasurementSeries session;
  public EvaluationResult resultsHolder;
  /**
   * Number of single-channel measurements saved so far; it grows by channelCount per accepted
   * position, so completedCount / channelCount is the zero-based position index.
   */
  public int completedCount = 0;
  public boolean isMeasuring;
  /**
   * Fifteen-step gradients per channel slot; a position index picks its color modulo 15, so the
   * colors repeat from the sixteenth position on.
   */
  public String[] leftColors;
  public String[] rightColors;
  public String[] centerColors;

  /**
   * Switches back to the measure screen, unchecks measurements of other series, logs and refreshes
   * buttons, then reports 100 percent with a DISMISS message so the progress listener can close;
   * any exception is only logged.
   */
  public static void finishPositionCalculation(GuidedMeasurementActivity activity, ProgressListener2 progress)
  {
    try
    {
      activity.viewSwitcher.setDisplayedChild(0);
      activity.deselectOtherMeasurements(activity.session.name);
      activity.logMeasurementStatus("findPosFinish4_calc");
      activity.updateButtons();
      progress.update(100, "DISMISS", false, false, false);
    }
    catch (Exception e)
    {
      FileUtils.logError(activity, "GMA", "58501 ", e);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Read before anything else because the mixer, the measurements and every sample conversion
    // below use this static rate.
    sampleRate = SetupPreferenceActivity.getSampleRate(this);

    final String slowStartMsg = AudioUtil2.pickLocalized("Slow start. It is possible that the app does not work well on this device. Log:","Langsamer Start. Möglicherweise funktioniert die App auf diesem Gerät nicht gut. Log:");

    // The watcher runs on its own thread from this point, and its active flag is cleared at the
    // end of onCreate, so it only brackets the setup work; logStep calls add progress notes to its
    // log.
    HangWatcher watcher = new HangWatcher();
    (watcher.log = new StringBuilder()).append(slowStartMsg);
    watcher.name = "hangwatcher_GM";
    watcher.context = this;
    watcher.intervalMs = 1000;
    watcher.startTime = SystemClock.uptimeMillis();
    watcher.active = true;
    new Thread(watcher, "HangWatcher").start();
    hangWatcher = watcher;

    ActivityHelper.applyTheme(this);
    setContentView(LayoutResources.activity_guided_measurement);

    GuiUtil.applyDarkBackground(this, findViewById(ViewIds.coordinatorlayoutGM));

    // Exactly three step layouts are looked up; the show methods index them as 0, 1 and 2.
    stepLayouts = new ConstraintLayout[3];
    stepLayouts[0] = (ConstraintLayout) findViewById(ViewIds.constraintLayoutGMStep1_foldername);
    stepLayouts[1] = (ConstraintLayout) findViewById(ViewIds.constraintLayoutGMStep2_connTest);
    stepLayouts[2] = (ConstraintLayout) findViewById(ViewIds.constraintLayoutGMGMStep3_measure);
    viewSwitcher = (ViewSwitcher) findViewById(ViewIds.viewswitcherGMStep5_inner_guide_stopMeasurement);

    leftColors = MeasurementSeries.gradientColors("#0000C6", 15, "#FFFF00");
    rightColors = MeasurementSeries.gradientColors("#C60000", 15, "#B8FFB8");
    centerColors = MeasurementSeries.gradientColors("#FF808080", 15, "#FFF5F5F5");

    // The loaded animations are not kept.
    AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
    AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);

    // All step screens start hidden, and the branch below then opens the first step.
    for (View layout : stepLayouts )
    {
      if (layout != null) layout.setVisibility(View.GONE);
    }

    // The mixer is created up front with the current rate; the returned instance is not kept.
    SignalMixer.getInstance(this, sampleRate);

    connectionInfoText = (TextView) findViewById(IdRes.textViewGM_2_connectionTestInfo);
    instructionText = (TextView) findViewById(IdRes.textViewGM_5_v1instruction);

    stopMessage = null;

    TypedHolder2 buildConfig = SetupPreferenceActivity.getBuildConfig();
    // The lt_delay and all_test modes skip the folder name step and open the connection test right
    // away, with room type 5 instead of 4; both branches reset the engine to channel FL only and
    // create the FL and FR speakers.
    if (EnumSet.of(AppMode.lt_delay, AppMode.all_test).contains((AppMode) buildConfig.data))
    {
      AudioController.channels.clear();
      AudioController.channels.add(Channel.FL);
      roomParams = new MeasurementRoom(this, 5);
      roomParams.getOrCreateSpeaker(Channel.FL, true);
      roomParams.getOrCreateSpeaker(Channel.FR, true);
      // The series starts as an undefined measurement; its first entry's dirName holds the Undefd_
      // marker that setMTmp replaces per channel.
      this.session = MeasurementSeries.createUndefined(this, roomParams, sampleRate);
      resultsHolder = new EvaluationResult();
      hangWatcher.logStep(AudioUtil2.pickLocalized("Content view built up","Content view aufgebaut"));
      showConnectionTest();
    }
    else
    {
      AudioController.channels.clear();
      AudioController.channels.add(Channel.FL);
      roomParams = new MeasurementRoom(this, 4);
      roomParams.getOrCreateSpeaker(Channel.FL, true);
      roomParams.getOrCreateSpeaker(Channel.FR, true);
      this.session = MeasurementSeries.createUndefined(this, roomParams, sampleRate);
      resultsHolder = new EvaluationResult();

      hangWatcher.logStep(AudioUtil2.pickLocalized("Content view built up","Content view aufgebaut"));
      showFolderNameStep();
    }

    hangWatcher.active = false;
  }

  @Override
  public final void onPause()
  {
    super.onPause();
    FileUtils.logSetting(this, true, "GMA", 1, ".ONPAUSE");
    isMeasuring = false;
    showProgress(0, "");
    RecordingThread engine = AudioController.currentThread;
    if (engine != null)
    {
      // The thread is only told to stop by its isRunning flag; it is not joined here.
      engine.isRunning = false;
    }
    AudioTrackManager.getInstance().stopPlayback2("GMA.onPause");
    isRecording = false;
    FileUtils.logInfo(this, "GMA", "GMA onPause() STOPPING Rec+Play");
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    FileUtils.logSetting(this, true, "GMA", 1, ".onResume");
  }

  @Override
  public final void onStop()
  {
    FileUtils.logSetting(this, true, "GMA", 1, ".ONSTOP");
    // Releases any orientation lock so other screens can rotate again.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
    super.onStop();
  }

  /**
   * Discards the current position: setMTmp with 0 rebuilds the measurements for the same position
   * without advancing completedCount.
   */
  public final void abortMeasurement()
  {
    setMTmp(0, "abortMeasurement");
    // Calibration is forgotten only when nothing has been saved yet, so an abort after the first
    // position keeps the learned offset.
    if (completedCount == 0)
    {
      calibrationSamples = 0;
    }
    viewSwitcher.setDisplayedChild(0);
    updateButtons();
  }

  /**
   * Disables all three measure-step buttons so no new measurement or player start can begin while
   * the default correction is being computed.
   */
  public final void calculateDefaultDrcAndStartPlayer()
  {
    findViewById(IdRes.buttonGM_4_2_measure).setEnabled(false);
    findViewById(IdRes.buttonGM_4_2_StopMeasViewResults).setEnabled(false);
    findViewById(IdRes.buttonGM_4_2_StartPlayer).setEnabled(false);
    MainActivity.storeShownFrame(this, 1);
    FileUtils.logSetting(this, true, "GMA", 1, "calculateDefaultDRC_startPlayer ensureDefaultODC STARTED");
    // Callback code 27 on this activity is run when ensureDefaultDrc finishes; it receives every
    // measurement saved so far.
    ClickAdapter onFinished = new ClickAdapter(27, this);
    DrcUtils.ensureDefaultDrc(this, true, TestStep.STEP2_WR_ODC, allMeasurements, false, onFinished, "calculateDefaultDRC_startPlayer");
  }

  public final void showFolderNameStep()
  {
    Button okButton = (Button) findViewById(IdRes.buttonGM_1_1_ok);

    for (View layout : stepLayouts )
    {
      if (layout != null) layout.setVisibility(View.GONE);
    }
    stepLayouts[0].setVisibility(View.VISIBLE);

    final TextView fname = (TextInputEditText) findViewById(ViewIds.editTextGM_1_Foldername);
    // Shows the series name without its first five characters; a name shorter than five characters
    // would throw here.
    fname.setText(session.name.substring(5));

    // Action 9 gets the text field so the entered folder name can be read when OK is pressed.
    okButton.setOnClickListener(new ClickActionHandler(this, 9, fname));
  }

  public final void showConnectionTest()
  {
    // A stored "1" for the stereo flag selects two input channels (retryCount 2), any other value
    // one mono input; setMTmp, startMeasurement and the meter layout below all read this value.
    if ("1".equals(SetupPreferenceActivity.getMicName(this, "mic_selected_isStereo")))
    {
      PluginDataManager.retryCount = 2;
    }
    else
    {
      PluginDataManager.retryCount = 1;
    }
    // The speaker set is reloaded from the preferences each time, so changes made in the
    // microphone configuration take effect here.
    measurementRequest.channelSet = AudioChannelConfig.loadFromPreferences(this);

    String html = ChannelHelperDialog.buildStatusHtml(measurementRequest, GuidedMeasurementActivity.this);

    TextView info = (TextView)findViewById(IdRes.textViewGM_2_micInfo);
    // Legacy HTML mode with no image getter or tag handler renders the status text with basic
    // markup only.
    Spanned res = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, null);
    info.setText(res);

    for (View layout : stepLayouts )
    {
      if (layout != null) layout.setVisibility(View.GONE);
    }
    stepLayouts[1].setVisibility(View.VISIBLE);

    Button editButton = findViewById(IdRes.buttonGM_2_micConfig);
    editButton.setOnClickListener(new GuidedClickListener(this, 0));

    leftMeter = (ProgressBar) findViewById(ViewIds.progressBarGMvuMeter1);
    rightMeter = (ProgressBar) findViewById(ViewIds.progressBarGMvuMeter2);

    // The right meter is only shown for a stereo microphone, because onMeterLevel only updates it
    // for channel FR.
    if (PluginDataManager.retryCount == 2)
    {
      rightMeter.setVisibility(View.VISIBLE);
    }
    else
    {
      rightMeter.setVisibility(View.GONE);
    }

    // Any earlier recording thread is stopped and forgotten before play mode 2 starts a new one,
    // so two threads never record at once.
    RecordingThread engine = AudioController.currentThread;
    if (engine != null)
    {
      engine.isRunning = false;
    }
    AudioController.currentThread = null;

    startMeasurement(2, "createView2_connectionTest");

    stopMessage = AudioUtil2.pickLocalized("Really stop this measurement?","Messung wirklich abbrechen?");

    testSignalButton = findViewById(IdRes.buttonGM_2_1_testSignal);
    testSignalButton.setOnClickListener(new GuidedClickListener(this, 2));

    // This tag makes onMeterLevel update the meters; onChannelsChanged ignores it and starts no
    // evaluation.
    measurementRequest.tag = "WGS_TAG_CONNECTION_TEST";

    AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
    // A muted microphone would leave the meters at zero, so the user is warned by toast but not
    // stopped.
    if (am.isMicrophoneMute())
    {
      GuiUtil.showToastLong(GuidedMeasurementActivity.this, AudioUtil2.pickLocalized("Android says: Microfon muted!", "Android meldet: Mikrofon stummgeschaltet!"));
    }

    Button doneButton = (Button) findViewById(IdRes.buttonGM_2_connectionTestDone);
    doneButton.setOnClickListener(new GuidedClickListener(this, 3));
  }

  /**
   * Stores the just-measured position and learns the playback-to-recording offset. It is skipped
   * while a measurement is running. Order matters: the measurements are added to allMeasurements
   * before setMTmp(1), because setMTmp copies speaker positions from the last group in that list.
   */
  public final void saveMeasurements(ProgressListener2 watchDog)
  {
    if (isMeasuring) return;

    try
    {
      watchDog.update(10,"saving measurements...",false,false,true);

      MeasurementRoom mrp = measurements[0].distanceInfo;
      BubbleCoordinate mic = mrp.currentMicrophone(this);

      // Distances are taken from the microphone and speaker positions the user confirmed in the
      // position dialog.
      double distL = mic.distanceTo(mrp.getOrCreateSpeaker(Channel.FL, false));
      double distR = mic.distanceTo(mrp.getOrCreateSpeaker(Channel.FR, false));

      // speed of sound: 343000 mm/s resp. 34300 cm/s
      int distSamplesL = (int) (distL * sampleRate / 343000.0);
      int distSamplesR = (int) (distR * sampleRate / 343000.0);
      // Tolerance of 100 cm in samples; at 48000 Hz it is 4800000 / 34300 = 139 after integer
      // division.
      int ALLOW_DIFF_SAMPLES = sampleRate * 100 / 34300;

      // The measured delay minus the travel time leaves the system latency; a centered microphone
      // shows almost the same latency for both speakers.
      int deltaSamplesL = delaySamplesLeft - distSamplesL;
      int deltaSamplesR = delaySamplesRight - distSamplesR;

      // Counted as centered only while not yet calibrated and the two latencies differ by at most
      // the 100 cm tolerance.
      boolean isMicCentered = (calibrationSamples == 0)
                      && (Math.abs(deltaSamplesR - deltaSamplesL) <= ALLOW_DIFF_SAMPLES)
                      && (distSamplesL > 0) && (deltaSamplesR > 0);

      // Recalibration allows only a third of that tolerance, 46 samples at 48000 Hz.
      int allowCalibrateSamples = ALLOW_DIFF_SAMPLES / 3;
      int diffSamples = deltaSamplesR - deltaSamplesL;
      boolean canCalibrate = (Math.abs(diffSamples) < allowCalibrateSamples)
              && (distSamplesL > 0) && (deltaSamplesR > 0);
      // The cv_player mode skips calibration entirely and only logs.
      if (!EnumSet.of(AppMode.cv_player).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data))
      {
        String calibrationText = "POS_UNKNOWN";
        // Neither condition holds, so the latency stays unchanged and only the numbers are logged.
        if (!isMicCentered && !canCalibrate)
        {
          String sTmp = "delayRecAfterPlaySamples="
              + (calibrationSamples != 0 ? "" + calibrationSamples : calibrationText)
              + " NICHT geändert. ENTFERNUNG: distSamplesL=" + distSamplesL + " distSamplesR=" + distSamplesR
              + " DELAY: delaySamplesL=" + delaySamplesLeft + " delaySamplesR=" + delaySamplesRight
              + " DIFF: deltaSamplesL=" + deltaSamplesL + " deltaSamplesR=" + deltaSamplesR
              + " DIFF_SAMPLES(must be low)=" + Math.abs(diffSamples) + " ALLOW_DIFF_SAMPLES=" + ALLOW_DIFF_SAMPLES;
          FileUtils.logInfo(this, "GMA", sTmp);
        }
        else
        {
          if (calibrationSamples != 0)
          {
            calibrationText = "" + calibrationSamples;
          }
          // The new offset is the mean of both latencies; for example left 300 and right 310 give
          // 305.
          int tmpCalibrationSamples = (deltaSamplesR + deltaSamplesL) / 2;

          String sTmp = "delayRecAfterPlaySamples=" + calibrationText
              + " geändert um " + (tmpCalibrationSamples - calibrationSamples) + " Samples zu " + tmpCalibrationSamples
              + " ENTFERNUNG: distSamplesL=" + distSamplesL + " distSamplesR=" + distSamplesR
              + " DELAY: delaySamplesL=" + delaySamplesLeft + " delaySamplesR=" + delaySamplesRight
              + " DIFF: deltaSamplesL=" + deltaSamplesL + " deltaSamplesR=" + deltaSamplesR
              + " DIFF_SAMPLES(must be low)=" + Math.abs(diffSamples) + " ALLOW_DIFF_SAMPLES=" + ALLOW_DIFF_SAMPLES;
          FileUtils.logInfo(this, "GMA", sTmp);
          calibrationSamples = tmpCalibrationSamples;
        }
      }
      else
      {
        FileUtils.logInfo(this,"GMA", (AppMode) SetupPreferenceActivity.getBuildConfig().data + " - kein Positionierungsdialog");
      }

      // Length in frames of the impulse response kept per measurement; 500 ms at 48000 Hz gives
      // 24000 frames.
      int irRequiredFrames = sampleRate * SetupPreferenceActivity.getIrDurationMs(this) / 1000;

      String errorMessage = "";
      for (Measurement m : measurements)
      {
        watchDog.update(10,m.channel.id + " ",true,true,true);
        // Each measurement is written even if another one failed; the error texts are collected
        // and shown together afterwards.
        String saveErrMsg = m.writeAll(this, "findPosFinish4_calc");
        // The raw microphone input is dropped after writing, and the impulse response is trimmed
        // below, to limit what stays in memory in allMeasurements.
        m.micInput = null;
        SpectrumBuffer irBuffer = m.irBuffer;
        if (irBuffer != null && irBuffer.values != null)
        {
          // only the first irRequiredFrames values of the impulse response are kept
          int irLength = Math.min(irRequiredFrames, irBuffer.values.length);
          double[] remainingValues = new double[irLength];
          System.arraycopy(irBuffer.values,0, remainingValues, 0, irLength);
          irBuffer.values = remainingValues;
        }
        // A null result means the channel was written without error.
        errorMessage += (saveErrMsg != null) ? "Channel " + m.channel.id + " Error: " + saveErrMsg + "\n" : "";
      }

      // Message type 2 for the collected per-channel errors; nothing is shown when all writes
      // succeeded.
      if (!errorMessage.isEmpty())
        GuiUtil.showMessageForType(this, null, errorMessage, null, 2);

      Collections.addAll(allMeasurements, measurements);

      // Counts the saved channels and prepares the measurement array for the next position.
      setMTmp(1,"findPosFinish4_calc");
    }
    catch (Exception e)
    {
      FileUtils.logError(this,"GMA","58511 ", e);
    }
  }

  /**
   * Writes a debug snapshot of allMeasurements and of the current pair, tagged with the caller,
   * plus memory figures; any failure is only logged.
   */
  public final void logMeasurementStatus(String caller)
  {
    Vector all = this.allMeasurements;
    try
    {
      // The time format uses a fixed English locale so log lines look the same on every device.
      DateFormat format = new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH);
      StringBuilder header = new StringBuilder("Status at " + format.format(new Date()) + " (" + caller + ") ");
      for (int i = 0; i < all.size(); i++)
      {
        Measurement m = (Measurement) all.get(i);
        String line = new StringBuilder().append(header).append(" vAllMeasurements[").append(i).append("]=")
            .append(m != null ? m.summary(this) + " |\n" : "null").toString();
        FileUtils.logDebugEvent(this, "Measurements_in_scope" + i, line);
      }
      // Current measurements that are already in allMeasurements are reported as such, not
      // summarized again; this reads index 1 too, so an array with one element ends in the
      // exception handler.
      Measurement first = measurements[0];
      String firstDescription = first == null ? "null"
          : all.contains(first) ? "yet contained in vAllMeasurements" : measurements[0].summary(this);
      FileUtils.logDebugEvent(this, "Measurements_in_scope" + " mTmp[0]", firstDescription);
      Measurement second = measurements[1];
      String secondDescription = "null";
      if (second != null)
      {
        if (all.contains(second))
        {
          secondDescription = "yet contained in vAllMeasurements";
        }
        else
        {
          secondDescription = measurements[1].summary(this);
        }
      }
      FileUtils.logDebugEvent(this, "Measurements_in_scope" + " mTmp[1]", secondDescription);
      FileUtils.logSetting(this, false, "GMA", 7, AudioUtil2.describeSystemMemory(this) + " " + SpectrumBuffer.memoryInfo());
    }
    catch (Exception e)
    {
      FileUtils.logError(this, "GMA", "36749 ", e);
    }
  }

  /**
   * Handles the accept dialog: on accept the measurements go into the app-wide recording list and
   * the next step depends on the position behaviour and the app mode; on cancel the position is
   * discarded.
   */
  public final void onFrOkCancelDialogClose(boolean accept)
  {
    FileUtils.logSetting(this, true, "GMA", 1, ".onFrOkCancelDialogClose(_accept=" + accept + ")");
    if (accept)
    {
      for (int i = 0; i < measurements.length; i++)
      {
        ArrayList sessionList = ApplicationHifiApps.apsManager.recordings;
        // Appends at the end of the shared recording list, keeping channel order.
        sessionList.add(sessionList.size(), measurements[i]);
      }
      // Positions with behaviour 5 need no room position dialog; the screen goes straight back to
      // measuring.
      if (roomParams.recipePosition.behaviour == 5)
      {
        abortMeasurement();
        return;
      }
      if (EnumSet.of(AppMode.cv_player).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data))
      {
        // In cv_player mode action 3 is posted to the main thread after 100 ms instead of opening
        // the room dialog.
        new Handler(Looper.getMainLooper()).postDelayed(new GuidedRunnable(this, 3), 100L);
        return;
      }
      Object mode = SetupPreferenceActivity.getBuildConfig().data;
      FileUtils.logInfo(this, "GMA",
          "Show room-position Dlg, user may correct the following Mic-Posision=" + measurements[0].distanceInfo.currentMicrophone(this));
      FragmentManager fm = getSupportFragmentManager();
      Measurement[] mJustDoing = measurements;
      // The dialog treats the first position of the room separately, recognized by a running index
      // of 0.
      boolean isFirstPosition = mJustDoing[0].distanceInfo.runningIndex == 0;
      AudioChannelConfig channelConfig = measurementRequest.channelSet;
      RoomPosDialogFragment positionDialogFragment = new RoomPosDialogFragment();
      AudioUtil2.checkAssertion("74063 _mJustDoing=" + mJustDoing, mJustDoing.length > 0);
      positionDialogFragment.micPositions = mJustDoing;
      positionDialogFragment.savedPositions = new Vector();
      positionDialogFragment.isFirstPosition = isFirstPosition;
      positionDialogFragment.roomModel = channelConfig;
      // all earlier measurements that are not part of the current one
      for (Measurement m : (Vector<Measurement>) allMeasurements)
      {
        boolean isCurrent = false;
        for (Measurement current : mJustDoing)
        {
          isCurrent |= current == m;
        }
        if (!isCurrent)
        {
          positionDialogFragment.savedPositions.add(m);
        }
      }
      FragmentTransaction transaction = fm.beginTransaction();
      // The fragment is added on top of the main layout and put on the back stack, so Back closes
      // it and returns here.
      transaction.setTransition(4097);
      transaction.add(ViewIds.coordinatorlayoutGM, positionDialogFragment, null);
      transaction.addToBackStack("GMA_3");
      transaction.commit();
      return;
    }
    abortMeasurement();
  }

  /**
   * Refreshes the measure screen: button states and an instruction text that depends on how many
   * positions exist, the position behaviour and the app mode; it may also start the listening
   * thread.
   */
  public final void updateButtons()
  {
    String stopName = getString(StringResourceIds.stop_measurement_view_results);
    // These two strings are fetched but not used.
    getString(StringResourceIds.skip);
    getString(StringResourceIds.view_results);

    RecipePosition rpm = ((Measurement) session.measurements.get(0)).distanceInfo.recipePosition;
    // -1 before the first saved measurement, 0 afterwards; it only decides the log label and
    // whether results can be viewed.
    int firstLastAny = (completedCount == 0) ? -1 : 0;

    ((TextView)findViewById(IdRes.textViewGM_4_waitForUPnP)).setText(StringResourceIds.wait_for_upnp);

    String extra;
    if (firstLastAny == -1)
    {
      extra = "FIRST";
    }
    else if(firstLastAny == 0)
    {
      extra = "ANY";
    }
    else
    {
      extra = "AFTER_LAST";
    }
    FileUtils.logInfo(this, "GMA","Show Buttons+Text for Measurement with rpm=\"" + rpm + "\" - firstLastAny="+extra);

    TextView tv = (TextView)findViewById(IdRes.textViewGM_4_v2);

    Button okButton = (Button) findViewById(IdRes.buttonGM_4_2_measure);
    Button cancelButton = (Button) findViewById(IdRes.buttonGM_4_2_StopMeasViewResults);
    Button previewButton = (Button) findViewById(IdRes.buttonGM_4_2_StartPlayer);

    AppMode mode = (AppMode) SetupPreferenceActivity.getBuildConfig().data;
    // The stop-and-view-results button is hidden in the lt_delay and cv_player modes.
    cancelButton.setVisibility( EnumSet.of(AppMode.lt_delay, AppMode.cv_player).contains(mode) ? View.GONE : View.VISIBLE);

    okButton.setEnabled(true);
    previewButton.setEnabled(true);
    // Results can only be viewed once something has been measured; the player and optimization
    // buttons copy this state further down.
    cancelButton.setEnabled(firstLastAny != -1);

    cancelButton.setText(stopName);

    AudioChannelConfig measuringSpkCfg = measurementRequest.channelSet;
    Vector measurementsTotal = allMeasurements;
    Measurement measurement = measurements[0];

    SpannableString spanString;
    StringBuffer ges = new StringBuffer();
    try
    {
      // Zero-based index of the next position: saved measurements divided by speakers per
      // position, so 4 saved with 2 speakers gives 2, shown as "3rd".
      int measuringPosId = measurementsTotal.size() / ((SpeakerEntry[]) measuringSpkCfg.extra).length;
      int positionType = measurement.distanceInfo.recipePosition.behaviour;
      // length of the bold heading, 0 if there is none
      int boldLength;
      // Behaviours 3 and 5 start with a heading whose length, including the blank line, sets how
      // much text is made bold.
      if (positionType == 3)
      {
        ges.append(AudioUtil2.pickLocalized("Microphone Positioning for this Measurement",
            "Mikrofon Position f\u00fcr diese Messung") + "\n\n");
        boldLength = ges.length();
        ges.append("  Hold the microphone in a XXX degree angle in front of the speaker and start the measurement.");
      }
      else if (positionType == 5)
      {
        ges.append(AudioUtil2.pickLocalized("Microphone Positioning", "Mikrofon Position") + "\n\n");
        boldLength = ges.length();
        ges.append(AudioUtil2.pickLocalized("Hold the microphone (at the listening place) where the listener's ears are normally and klick MEASURE.\n\nFor optimizing multiple listening positions there is no magic formula. If in doubt, optimize a central place and check afterwards if the other places are ok.",
            "Halten Sie das Mikrofon am H\u00f6rplatz dorthin, wo normalerweise die Ohren sind und klicken dann auf MESSEN.\n\nF\u00fcr die Optimierung mehrerer H\u00f6rpl\u00e4tze gibt es kein Patentrezept. Optimieren Sie im Zweifel einem mittigen Platz und pr\u00fcfen Sie danach, ob die anderen Pl\u00e4tze auch ok sind.\n"));
      }
      else
      {
        if ((AppMode) SetupPreferenceActivity.getBuildConfig().data == AppMode.cv_player)
        {
          ges.append(AudioUtil2.pickLocalized("[Start Player] if enough measurements have been taken. Example:\n- 1 measurement if the built-in speakers of the device were measured with the built-in microphone.\n- 1 measurement if music is to be listened to in only one place (e.g. driver's seat in a car).\n- 3 to 5 measurements at different listening positions in typical living rooms.\n",
              "[Player starten] wenn genug Messungen durchgef\u00fchrt wurden. Beispiel:\n- 1 Messung, wenn die eingebauten Lautsprecher des Ger\u00e4tes mit dem eingebauten Mikrofon gemessen wurden.\n- 1 Messung, wenn nur an einer Stelle (z.B. Fahrersitz im Auto) Musik geh\u00f6rt werden soll.\n- 3 bis 5 Messungen an verschiedenen H\u00f6rpl\u00e4tzen bei typischen Wohnr\u00e4umen.\n"));
        }
        else
        {
          String currentPos;
          switch (measuringPosId)
          {
            case 0:
              currentPos = "first";
              break;
            case 1:
              currentPos = "2nd";
              break;
            case 2:
              currentPos = "3rd";
              break;
            default:
              currentPos = String.valueOf(measuringPosId+1)+"th";
          }

          String currentPosDe;
          switch (measuringPosId)
          {
            case 0:
              currentPosDe = "erste";
              break;
            case 1:
              currentPosDe = "zweite";
              break;
            case 2:
              currentPosDe = "dritte";
              break;
            default:
              currentPosDe = String.valueOf(measuringPosId+1)+".";
          }

          if (EnumSet.of(AppMode.ra_meter).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data))
          {
            if (measuringPosId == 0)
            {
              ges.append(AudioUtil2.pickLocalized("Okay, you can start the " + currentPos + " measurement.", "Okay, Sie können jetzt die " + currentPosDe + " Messung starten."));
            }
            else
            {
              ges.append(
                  AudioUtil2.pickLocalized(
                      "Okay, you can now view the results, start the player (with digital room correction) or start the " + currentPos + " measurement.\n\n"
                      + "Further measurements for\n"
                      + "- the comparison of very close microphone positions in the area where the ears are located (for statistical consistency)\n"
                      + "- the comparison of different listening positions \n"
                      + "- a grid of the whole room (to find causes of certain resonances)\n"
                      + "- the comparison of different loudspeaker setups or other changes\n"
                      + ((measuringPosId==0) ? "" : "\nYou can also stop the measurement, and later start one or more completely new measurements. Multiple measurements can be opened at once for the evaluation."),
                      "Okay, Sie können jetzt Ergebnisse ansehen, den Player (mit Raumkorrektur) starten oder die " + currentPosDe + " Messung starten.\n\n"
                      + " Weitere Messungen für\n"
                      + "- den Vergleich sehr naher Mikrofonpositionen im Aufenthaltsbereich der Ohren (für statistische Sicherheit)\n"
                      + "- den Vergleich verschiedener Hörplätze\n"
                      + "- ein Raster des gesamten Raumes (um Ursachen bestimmter Resonanzen zu finden)\n"
                      + "- den Vergleich verschiedener Lautsprecheraufstellungen oder sonstiger Änderungen\n"
                      + ((measuringPosId==0) ? "" : "\nSie können die Messung auch beenden und später eine oder mehrere komplett neue Messungen starten. Für die Auswertung können mehrere Messungen gleichzeitig geöffnet werden."))
              );
            }
          }
          else if (EnumSet.of(AppMode.cv_player).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data))
          {
            ges.append
            (
                AudioUtil2.pickLocalized(
                    "Okay, you can now go to the player or start the " + currentPos + " measurement. The app uses the average value when multiple measurements are taken. In case of doubt, 3 measurements at different listening positions are a good start.\n\n\n",
                    "Okay, Sie können jetzt zum Player oder die " + currentPosDe + " Messung starten. Die App verwendet den Mittelwert, wenn mehrere Messungen vorgenommen wurden. Im Zweifel sind 3 Messungen an verschiedenen Hörplätzen ein guter Anfang.\n\n\n"
                ));
          }
          else
          {
            ges.append(AudioUtil2.pickLocalized("Okay, you can now start the " + currentPos + " measurement."
                    + " Work through all listening positions one after the other. If you are interested, you can move the loudspeakers and work through the listening positions again.\n\n"
                    + "During the evaluation all measurements with the same loudspeaker constellation are grouped together, different loudspeaker constellations are compared against each other. The goal is to find the best possible constellation of speakers and listening positions.\n\n"
                    + "The app assumes a new speaker constellation if you have moved the speaker icons in the positioning dialog.\n"
                    + "So if only the microphone has been moved, the measurement series you started will be continued."
                    + ((measuringPosId==0) ? "" : "\n\nYou can also stop the measurement, and later start one or more completely new measurements. Multiple measurements can be opened at once for the evaluation."),
                    "Okay, Sie können jetzt die " + currentPosDe + " Messung starten. Arbeiten Sie so nacheinander alle Hörplätze ab. Bei Interessen können Sie danach die Lautsprecher verschieben und wieder die Hörplätze abarbeiten.\n\n"
                    + "Bei der Auswertung werden alle Messungen mit derselben Lautsprecher-Aufstellung zusammengefasst, verschiedene Lautsprecher-Aufstellungen werden gegeneinander verglichen. Ziel ist, die bestmögliche Konstellation von Lautsprechern und Hörplätzen zu finden.\n\n"
                    + "Die App geht von einer neuen Lautsprecher-Aufstellung aus, wenn Sie die Lautsprecher-Symbole im Positionierungs-Dialog verschoben haben. Wenn Sie also nur das Mikrofon verschieben, wird die begonnene Messreihe fortgesetzt. "
                    + ((measuringPosId==0) ? "" : "\n\nSie können die Messung auch beenden und später eine oder mehrere komplett neue Messungen starten. Für die Auswertung können mehrere Messungen gleichzeitig geöffnet werden."))
            );
          }
        }
        // The texts in this branch have no heading, so nothing is set bold.
        boldLength = 0;
      }

      spanString = new SpannableString( ges );
      if (boldLength != 0) spanString.setSpan( new StyleSpan(Typeface.BOLD), 0, boldLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    catch (Exception e)
    {
      FileUtils.logError(this, "MeasurementRoomParms","54306 ",e);
      spanString = new SpannableString( ges );
    }
    instructionText.setText(spanString);

    previewButton.setEnabled(cancelButton.isEnabled());

    findViewById(IdRes.buttonGM_6_StartDRCOptimization).setEnabled(cancelButton.isEnabled());

    // Only when the preferred output device is the network speaker entry does a background thread,
    // action 0, start listening; isRecording records that it runs.
    if (isSpeakerDevice(this))
    {
      isRecording = true;
      new Thread(new GuidedRunnable(this, 0), "UPnPListeningThread").start();
    }
  }

  /**
   * Compares the speaker stored under key_device_spkr with the network speaker string resource; a
   * missing preference reads as empty and gives false.
   */
  public static boolean isSpeakerDevice(Context context)
  {
    String speakerName = context.getSharedPreferences("com.calvirio.ra_meter_preferences", Context.MODE_PRIVATE).getString("key_device_spkr", "");
    if (context.getString(StringResourceIds.upnp_speaker).equals(speakerName))
    {
      return true;
    }
    return false;
  }

  /**
   * Builds a new measurement array for the current position, one per channel, with name, color,
   * room layout, microphone and device data. With updateCounter 1 it first counts the previous
   * position as completed; any other value rebuilds the same position.
   */
  public final void setMTmp(int updateCounter, String _callerIdForLog)
  {
    FileUtils.logInfo(this, "GMA", "setMTmp(" + _callerIdForLog + ")");

    // Two channels for a stereo microphone, else one per configured speaker entry.
    int channelCount = (PluginDataManager.retryCount == 2) ? 2 : ((SpeakerEntry[]) measurementRequest.channelSet.extra).length;

    if (updateCounter == 1)
    {
      completedCount += channelCount;
    }

    Measurement fileMeasurement = (Measurement) session.measurements.get(0);

    double irLengthS = SetupPreferenceActivity.getLogsweepDuration(this);
    double startF = SetupPreferenceActivity.getLogsweepStartHz(this);
    double endF = SetupPreferenceActivity.getLogsweepEndHz(this);
    // Example: 4 completed with 2 channels gives posNr 2, so directory suffix 3 and color index 2.
    int posNr = completedCount / channelCount;

    if (PluginDataManager.retryCount == 2)
    {
      // With a stereo microphone the array always has two slots, left and right, whatever the
      // speaker configuration holds.
      measurements = new Measurement[2];
    }
    else
    {
      measurements = new Measurement[((SpeakerEntry[]) measurementRequest.channelSet.extra).length];
    }

    for (int c = 0; c < channelCount; c++)
    {
      Channel ch;
      String pscr;

      // Slot 0 takes the first gradient, slot 1 the second, and every later slot the gray
      // gradient.
      if (c == 0)
      {
        pscr = leftColors[posNr % 15];
        if (PluginDataManager.retryCount == 2)
        {
          ch = Channel.FL;
        }
        else
        {
          ch = ((SpeakerEntry[]) measurementRequest.channelSet.extra)[c].channel;
        }
      }
      else if(c == 1)
      {
        pscr = rightColors[posNr % 15];
        if (PluginDataManager.retryCount == 2)
        {
          ch = Channel.FR;
        }
        else
        {
          ch = ((SpeakerEntry[]) measurementRequest.channelSet.extra)[c].channel;
        }
      }
      else
      {
        pscr = centerColors[posNr % 15];
        // Can only be reached with a mono input, because a stereo microphone limits channelCount
        // to 2.
        if (PluginDataManager.retryCount == 2)
        {
          ch = Channel.FR;
        }
        else
        {
          ch = ((SpeakerEntry[]) measurementRequest.channelSet.extra)[c].channel;
        }
      }

      // The Undefd_ part of the series directory is replaced by the channel id and the one-based
      // position is appended, for example Undefd_ becoming FL_ with suffix 3.
      String dn = fileMeasurement.dirName.replace(File.separatorChar + "Undefd_", File.separatorChar + ch.id + "_") + (posNr + 1);
      measurements[c] = new Measurement(dn, ch, pscr, irLengthS, startF, endF, sampleRate);

      // positions are taken over from the previous measurement of the same channel, else from the series
      MeasurementRoom previousRoom;
      // The layout is copied from the first measurement of the previous position, which is
      // channelCount entries from the end; before any position is saved, the series' first
      // measurement is used.
      if (allMeasurements.size() >= channelCount)
      {
        previousRoom = ((Measurement) allMeasurements.get(allMeasurements.size() - channelCount)).distanceInfo;
      }
      else
      {
        previousRoom = fileMeasurement.distanceInfo;
      }

      MeasurementRoom room = measurements[c].distanceInfo;
      Vector positions = new Vector();
      // The positions are copied by writing the old layout into an XML vector and reading it into
      // the new room, so the new measurement gets its own objects.
      previousRoom.writeXml(positions);
      room.readXml(this, positions);

      // Name of the input device the recording thread is routed to; empty when there is none or
      // the lookup throws.
      String am;
      try
      {
        AudioController.getInstance();
        RecordingThread ioHandler = AudioController.currentThread;
        if (ioHandler != null && ioHandler.routedDevice != null)
        {
          am = AudioDeviceSelection.deviceName(ioHandler.routedDevice);
        }
        else
        {
          am = "";
        }
      }
      catch (Exception e1)
      {
        am = "";
      }

      // Microphone settings are stored per channel for a stereo microphone and under mono
      // otherwise.
      String micChannel = (PluginDataManager.retryCount == 2)?ch.id:"mono";
      measurements[c].distanceInfo.microphoneName = am + " - " + SetupPreferenceActivity.getMicName(this, "mic_selected_".concat(micChannel));

      String s = SetupPreferenceActivity.getMicName(this, "mic_selected_".concat(micChannel));
      if (s == null)
      {
        s = "";
      }
      // The selected microphone name is used again as a preference key to find its calibration
      // file name; null becomes empty first.
      measurements[c].distanceInfo.calibrationFilename = SetupPreferenceActivity.getMicName(this, s);

      File ddcFile = FileUtils.getHifiFile(this, "microphones", "devicecorrection.txt");
      // The file name is only stored when a device correction file exists.
      measurements[c].distanceInfo.deviceCorrectionFilename = ddcFile.exists() ? "devicecorrection.txt":null;

      StringBuilder sb = new StringBuilder();
      sb.append(Build.BRAND)
      .append(" ")
      .append(Build.MODEL)
      .append(" Release: ")
      .append(Build.VERSION.RELEASE);
      ddcFile = FileUtils.getHifiFile(this, "microphones", "devicecorrection.txt");
      sb.append(" | Device frequency response ")
      .append(ddcFile.exists() ? "" : "not ")
      .append("corrected.");
      String audioInterface;
      try
      {
        AudioDeviceInfo ai4UpnpOk = AudioTrackManager.getInstance().preferredDevice;
        audioInterface = (ai4UpnpOk != null) ?
                " - ".concat(AudioDeviceSelection.deviceName(ai4UpnpOk)) : "";
      }
      catch (Exception e)
      {
        audioInterface = "";
      }

      // The device description combines brand, model, Android release, whether a device correction
      // exists and the preferred output device.
      measurements[c].deviceInfo = sb.append(audioInterface).toString();

      // With a stereo microphone every speaker stays at gain 1.0; with a mono input only the
      // speaker of this measurement's channel plays and all others are set to 0.0.
      for (int i = 0; i < measurements[c].distanceInfo.speakers.size(); i++)
      {
        Speaker spk = (Speaker) measurements[c].distanceInfo.speakers.get(i);
        spk.gain = (PluginDataManager.retryCount==2 || ch==spk.channel) ? 1.0 : 0.0;
      }
    }

    // With a stereo microphone the two microphone positions are labeled L and R so each
    // measurement knows its input channel.
    if (PluginDataManager.retryCount == 2)
    {
      measurements[0].distanceInfo.currentMicrophone(this).channelId = 'L';
      measurements[1].distanceInfo.currentMicrophone(this).channelId = 'R';
      measurements[0].distanceInfo.currentMicrophone(this).channelName = "L";
      measurements[1].distanceInfo.currentMicrophone(this).channelName = "R";
    }
  }

  /**
   * Starts the audio engine with a buffer big enough for every channel's sweep plus margin, and an
   * input channel list that fits the microphone type.
   */
  public final void startMeasurement(int playMode, String _androidProcId)
  {
    // Each sweep gets 2 extra seconds of play time.
    double playOutDurationS = SetupPreferenceActivity.getLogsweepDuration(this) + 2.0;

    int channelCount = (PluginDataManager.retryCount == 2) ? 2 : ((SpeakerEntry[]) measurementRequest.channelSet.extra).length;

    // Example: a 10 s sweep, 2 channels, 48000 Hz gives (2 * 12 + 6) * 48000 = 1440000 frames.
    int codeAreaSizeFrames = (int)((channelCount * playOutDurationS + 6.0) * sampleRate);

    // FL and FR for a stereo microphone, Mono for one input, and null for any other retryCount
    // value.
    Vector v = (PluginDataManager.retryCount == 2) ? ChannelLayout.vectorOf(Channel.FL, Channel.FR)
      : ((PluginDataManager.retryCount==1) ? ChannelLayout.vectorOf(Channel.Mono) : null);

    AudioController.getInstance().start(GuidedMeasurementActivity.this,GuidedMeasurementActivity.this,
            playMode,v,
            codeAreaSizeFrames, null,
            ChannelHelperDialog.getChannelHelper(this).getSelectedMicrophone(),
            "GMA.srt by ".concat(_androidProcId));
  }

  @Override
  public final void onMeterLevel(double smoothedLevel, double maxLevel, double peakLevel, double duration, Channel ch)
  {
    // Meters move only during the connection test; levels from other phases are ignored.
    if ("WGS_TAG_CONNECTION_TEST".equals(measurementRequest.tag))
    {
      // meter: -120..-35dB -> 0..20%, -35..-15dB -> 20..80%, above -15dB -> from 80%
      int v;
      if (smoothedLevel < -35.0)
      {
        // Below -35 dB: -77.5 dB gives (42.5 / 85) * 20 = 10 percent, and anything at or below
        // -120 dB gives 0.
        double ratio = (smoothedLevel - -120.0) / 85.0;
        v = (int) ((ratio > 0.0 ? ratio : 0.0) * 20.0);
      }
      else if (smoothedLevel >= -35.0 && smoothedLevel <= -15.0)
      {
        // Middle range: -25 dB gives (10 / 20) * 60 + 20 = 80 minus the half, i.e. 50 percent.
        v = (int) ((smoothedLevel - -35.0) / 20.0 * 60.0) + 20;
      }
      else
      {
        // Above -15 dB: -5 dB gives (10 / 15) * 20 + 80 = 93 percent.
        v = (int) ((smoothedLevel - -15.0) / 15.0 * 20.0) + 80;
      }

      // FL and Mono drive the left meter, FR the right one; any other channel leaves both meters
      // unchanged.
      if (ch != Channel.FL && ch != Channel.Mono)
      {
        if (ch == Channel.FR)
        {
          rightMeter.setProgress(v);
        }
      }
      else
      {
        leftMeter.setProgress(v);
      }
    }
  }

  @Override
  public final void onPcmData(short[] buffer)
  {
    for (short s : buffer)
    {
    }
    System.currentTimeMillis();
  }

  @Override
  public final void onAudioBlock(double[] block, Channel channel)
  {

  }

  @Override
  public final void showToast(final String msg)
  {
    GuiUtil.showToastLong(this, msg);
  }

  @Override
  public final void setConnectionInfo(String conn)
  {
    // Shows the connection text the audio engine reports on the connection test screen.
    connectionInfoText.setText(conn);
  }

  @Override
  public final void onChannelsChanged(Vector genSetList, Vector channelMixer, long networkLatencyMs)
  {
    try
    {
      // A thread already cleared to null throws here; the exception is logged and the evaluation
      // below still runs.
      AudioController.currentThread.isRunning = false;
    } catch (Exception e) {
      FileUtils.logError(this,"GMA","44754 ", e);
    }
    // The tag of the first settings entry identifies which track finished.
    String tag=((FrequencyGeneratorSettings) genSetList.get(0)).tag;
    FileUtils.logInfo(this, "GMA", "onTrackFinished _tagOrNull=" + tag);

    if ("WGS_TAG_LOGSWEEP_XXX".equals(tag))
    {
      showProgress(40,"playing Sweeps finished");
      Object[] params = new Object[1];
      // The task receives the channel data and the network latency and is also passed as its own
      // single parameter.
      AsyncTask task = new SweepEvaluationTask(this, channelMixer, networkLatencyMs);
      params[0] = task;
      task.execute(params);
    }
  }

  /**
   * Sets the measuring screen's progress bar and status text; called with 0 and an empty text to
   * reset them.
   */
  public final void showProgress(int percent, String text)
  {
    ProgressBar pb;
    TextView tv = ((TextView) findViewById(IdRes.textViewGM_5_v2inner));

    pb = ((ProgressBar) findViewById(ViewIds.progressBarGM_5));
    pb.setProgress(percent);
    tv.setText(text);
  }

  /**
   * Unchecks every measurement whose series name differs from the given one, both among the stored
   * measurements and in the in-memory recording list.
   */
  public final void deselectOtherMeasurements(String nothiddenIfInSession)
  {
    // only measurements of the given series stay checked
    for (Measurement m : (Vector<Measurement>) ApplicationHifiApps.apsManager.getMeasurements(this, false))
    {
      if (m.checked && !m.getSeriesName(true).equals(nothiddenIfInSession))
      {
        m.checked = false;
        // Stored measurements are written back so the unchecked state persists; the recording list
        // entries are only changed in memory.
        m.writeXml(this);
      }
    }
    ArrayList sessionList = ApplicationHifiApps.apsManager.recordings;
    int size = sessionList.size();
    for (int i = 0; i < size; i++)
    {
      Measurement m = (Measurement) sessionList.get(i);
      if (m.checked && !m.getSeriesName(true).equals(nothiddenIfInSession))
      {
        m.checked = false;
      }
    }
  }

  /**
   * Receives the evaluated peak delays of the left and right speaker, places the microphone from
   * them when calibration exists, fills defaults for unknown positions and opens the accept
   * dialog.
   */
  public final void showPositionDialog(String warningOrNull, int _gcmResult, int _gcmResultMic)
  {
    try
    {
      // Kept so saveMeasurements can compare them with the confirmed positions later.
      delaySamplesLeft = _gcmResult;
      delaySamplesRight = _gcmResultMic;

      MeasurementRoom m = measurements[0].distanceInfo;
      if (calibrationSamples != 0)
      {
        // Samples times 34300 divided by the rate gives centimetres: 280 samples at 48000 Hz give
        // 9604000 / 48000 = 200 cm, logged as 2.00m.
        int distanceCm = (_gcmResult - _gcmResultMic) * 34300 / sampleRate;
        int distSamplesL = (_gcmResult - calibrationSamples) * 34300 / sampleRate;
        int distSamplesR = (_gcmResultMic - calibrationSamples) * 34300 / sampleRate;
        String s;
        if (calibrationSamples == 0)
        {
          s = "CALIBRATION TO DO";
        }
        else
        {
          s = "|-calibration(" + calibrationSamples + "): [L]---" + (_gcmResult - calibrationSamples) + " (" + String.format(Locale.ENGLISH, "%.2fm", distSamplesL / 100.0) + ")"
            + "---[Mic]---" + (_gcmResultMic - calibrationSamples) + " (" + String.format(Locale.ENGLISH, "%.2fm", distSamplesR / 100.0) + ")"
            + "---[R]";
        }

        FileUtils.logInfo(this,"GMA", "Distance samples (from max IR) [L]---" + _gcmResult + "---[Mic]---" + _gcmResultMic + "---[R]  " + s);

        BubbleCoordinate bubble = new BubbleCoordinate();
        // Distances are passed in millimetres, centimetres times 10; a non-null result means no
        // position fits both distances and the microphone stays where it was.
        String errMsg = m.placeMicrophone(
            m.getOrCreateSpeaker(Channel.FL, false),
            m.getOrCreateSpeaker(Channel.FR, false),
            distSamplesL*10,
            distSamplesR*10,
            bubble);
        if (errMsg == null)
        {
          m.referencePosition = bubble;
          m.currentMicrophone(this).x = bubble.x;
          m.currentMicrophone(this).y = bubble.y;

          FileUtils.logInfo(this,"GMA", "roCalculatedMicPos =".concat(bubble.toString()));
        }
        else
        {
          FileUtils.logInfo(this,"GMA", "roCalculatedMicPos impossible:".concat(errMsg));
        }
      }

      BubbleCoordinate mic = m.currentMicrophone(this);

      // -24680 marks an unknown position
      if (m.maxX == -24680)
      {
        // A room without known size gets 5000 by 5000 with height 3000.
        m.maxY = 5000;
        m.maxX = 5000;
        m.maxHeight = 3000;
      }

      // If either speaker is unknown, both are set 400 from the side walls and the back wall: with
      // a 5000 room, FL at 400,4600 and FR at 4600,4600, both at height 1000.
      if (m.getOrCreateSpeaker(Channel.FL, true).x == -24680 || m.getOrCreateSpeaker(Channel.FR, true).x == -24680)
      {
        m.getOrCreateSpeaker(Channel.FL, true).setPosition(400, m.maxY - 400, 1000);
        m.getOrCreateSpeaker(Channel.FR, true).setPosition(m.maxX - 400, m.maxY - 400, 1000);
      }

      if (mic.x == -24680)
      {
        // An unknown microphone is placed in the middle of the width, a quarter into the depth:
        // 2500,1250 in a 5000 room.
        mic.setPosition(m.maxX / 2, m.maxY / 4, 1000);
      }

      FileUtils.logInfo(this,"GMA", "showFrOkCancelDialog  mTmp[0].measurementRoomParms "+measurements[0].distanceInfo.describeLayout());
      FragmentManager fm = getSupportFragmentManager();
      Measurement[] mJustDoing = measurements;
      EvaluationResult erv = this.resultsHolder;
      GuidedMeasurementAcceptFragment positionDialogFragment = new GuidedMeasurementAcceptFragment();
      AudioUtil2.checkAssertion("45831 _warningOrNull=" + warningOrNull, mJustDoing != null);
      positionDialogFragment.channels = mJustDoing;
      // The warning text, or null, becomes the dialog title.
      positionDialogFragment.title = warningOrNull;
      positionDialogFragment.result = erv;
      FragmentTransaction transaction = fm.beginTransaction();
      transaction.setTransition(4097);
      transaction.add(ViewIds.coordinatorlayoutGM, positionDialogFragment, null);
      transaction.addToBackStack("GMA_1->AcceptDialog");
      transaction.commit();
    }
    catch (Exception e)
    {
      FileUtils.logError(this,"GMA","34639 ", e);
    }
  }

  @Override
  public final double getDelay()
  {
    // No extra delay is reported; this always returns 0.0.
    double delay = 0.0;

    return delay;
  }

  @Override
  public final void onHtmlDialogClose(String clickedTagOrNullForCancel)
  {
    FileUtils.logSetting(this, true, "GMA", 1, ProtoUtil.concat(".onHtmlDialogClose ", clickedTagOrNullForCancel));

    // Action 4 runs on the UI thread whatever was clicked, including cancel.
    runOnUiThread(new GuidedRunnable(this, 4));
  }

  @Override
  public final Vector createProcessors(String _compareTagOrNull, Vector _olSis, int situation)
  {
    FrequencyGeneratorSettings logSweepDummy = this.measurementRequest;

    if ((_olSis == null) || (_olSis.isEmpty()))
    {
      _olSis = new Vector();
      _olSis.add(logSweepDummy);
    }

    if (ProtoUtil.situationOrdinal(situation) != 1)
    {
      return _olSis;
    }
    if ("WGS_TAG_LOGSWEEP_XXX".equals(logSweepDummy.tag))
    {
      logSweepDummy.enabledFlag = true;
      return _olSis;
    }
    FileUtils.logError(this,"GMA",  ProtoUtil.builderOf("43045 _tagOrNull=", _compareTagOrNull, " _situation=")
        .append((situation != 1) ? ((situation != 2) ? "null" : "PLAY_FINITE_DURATION_JUST_FINISHED")
                : "NEED_SETTINGS_FOR_START").toString(), null);
    return _olSis;
  }

  @Override
  public final void onBackPressed()
  {
    // The time of the press is recorded before any dialog is shown.
    backPressTime = SystemClock.uptimeMillis();

    // Before the connection test has set a stop message, Back simply opens the main screen.
    if (stopMessage == null)
    {
      startActivity(new Intent(this, MainActivity.class));
    }
    else
    {
      // In cv_player mode with the player button visible, the dialog offers starting the player
      // instead of No.
      if (EnumSet.of(AppMode.cv_player).contains((AppMode) SetupPreferenceActivity.getBuildConfig().data)
          && (findViewById(IdRes.buttonGM_4_2_StartPlayer).getVisibility() == View.VISIBLE))
      {
        new AlertDialog.Builder(this).setCancelable(true).setMessage(stopMessage)
                .setPositiveButton(StringResourceIds.YES, new GuidedDialogClickListener(this, 0))
                .setNegativeButton(StringResourceIds.start_player, new GuidedDialogClickListener(this, 1))
                .show();
      }
      else
      {
        // The negative button only closes the dialog and the measurement goes on.
        new AlertDialog.Builder(this).setCancelable(true)
                .setMessage(stopMessage)
                .setPositiveButton(StringResourceIds.YES,  new GuidedDialogClickListener(this, 2))
                .setNegativeButton(StringResourceIds.NO, new DismissListener(6))
                .show();
      }
    }
  }

}

/*
 * Runs a listening test between two bass-delay settings, A and B. onCreate sets up the guess view
 * switcher, the track list adapter and the click listeners, then fills both delay tracks with
 * shared defaults and gives B a 100 ms delay. The adapter must exist before initDelayTracks runs,
 * because that method reads and advances its index. onResume redraws the A and B labels from each
 * track's balanceGain, and createProcessors hands the audio side a vector holding only
 * guessParams.
 */
package com.calvirio.hifiapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import unnamed.ActionClickListener2;
import unnamed.AudioEventListener2;
import unnamed.AudioUtil2;
import unnamed.BaseActivity;
import unnamed.ClickActionHandler;
import unnamed.DelayClickListener;
import unnamed.FileUtils;
import unnamed.FrequencyGeneratorSettings;
import unnamed.GuiUtil;
import unnamed.HelpCallback;
import unnamed.LayoutResources;
import unnamed.Phasor;
import unnamed.SettingsRecord;
import unnamed.TrackItem;
import unnamed.TrackListAdapter;
import unnamed.IdRes;
import unnamed.ViewIds;

public class DelayLTActivity extends BaseActivity
              implements AudioEventListener2, HelpCallback {
  /**
   * Settings for choice A; updateLabels shows its balanceGain as the bass delay in ms, with a
   * positive value meaning earlier.
   */
  public final FrequencyGeneratorSettings delayA =
      new FrequencyGeneratorSettings();
  public final FrequencyGeneratorSettings delayB =
      new FrequencyGeneratorSettings();
  public ListView trackList;
  public int guessIndex;
  public TrackListAdapter trackAdapter;
  /**
   * Not assigned in this class; createProcessors returns whatever it holds at call time as the
   * single entry of its vector.
   */
  public FrequencyGeneratorSettings guessParams;
  public boolean guessMade;
  public boolean answered;
  public int playCount;

  @Override
  public void showToast(String message) {
    GuiUtil.showDebugToast(this, message);
  }

  @Override
  public void setConnectionInfo(String txt) {
  }

  @Override
  public void onHtmlDialogClose(String clickedTagOrNullForCancel) {
    FileUtils.logSetting(this, true, DelayLTActivity.class.getSimpleName(), 1,
        "onHtmlDialogClose " + clickedTagOrNullForCancel);
  }

  @Override
  public void onChannelsChanged(
      Vector codeStrings, Vector codeIndices, long progress) {

  }

  @Override
  public Vector createProcessors(String path, Vector codeStrings, int index) {
    Vector v = new Vector();
    v.add(guessParams);
    return v;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutResources.activity_delay_lt);

    GuiUtil.applyDarkBackground(this,
        findViewById(ViewIds.constraintLayoutADLT));
    Animation inAnim =
        AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
    Animation outAnim =
        AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
    ViewSwitcher vs =
        (ViewSwitcher) findViewById(ViewIds.viewswitcherADLTguess);
    vs.setInAnimation(inAnim);
    vs.setOutAnimation(outAnim);
    // The switcher starts on child 1; the play listeners and the radio listeners are all given
    // this same switcher.
    vs.setDisplayedChild(1);
    trackList = (ListView) findViewById(ViewIds.listADLTtracks);
    trackAdapter = new TrackListAdapter();
    trackAdapter.index = 0;
    trackAdapter.items = new ArrayList<TrackItem>();
    trackAdapter.host = this;
    // The inflater is a static field, so it is set on the class and shared by every
    // TrackListAdapter.
    TrackListAdapter.inflater =
        (LayoutInflater) getSystemService(
            LAYOUT_INFLATER_SERVICE);
    trackList.setAdapter(trackAdapter);

    int[] guessButtons = new int[] {
      ViewIds.buttonADLTplayA, ViewIds.buttonADLTplayB,
      ViewIds.buttonADLTplayX,
    };
    // Must come after the adapter setup above, since initDelayTracks reads trackAdapter.index and
    // calls advance on it.
    initDelayTracks();
    // Assigned after initDelayTracks so the per-track defaults run first; delayA gets no delay
    // value here.
    delayB.balanceGain = 100.0; // delay [ms]
    int[] radiob = new int[] {
        ViewIds.radioButtonADLTguessA, ViewIds.radioButtonADLTguessB
    };
    // All three play buttons (A, B, X) get the same kind of listener, each given the two radio
    // button ids and the switcher.
    for (int i = 0; i < guessButtons.length; i++)
      findViewById(guessButtons[i]).setOnClickListener(
          new ActionClickListener2(this, radiob, vs, 0));
    findViewById(ViewIds.buttonADLTset).setOnClickListener(
        new DelayClickListener(this, 0));
    findViewById(ViewIds.buttonADLThelp).setOnClickListener(
        new DelayClickListener(this, 1));
    for (int i = 0; i < radiob.length; i++)
      ((RadioButton) findViewById(radiob[i])).setOnClickListener(
          new ClickActionHandler(this, 1, vs));
  }

  /**
   * Gives both tracks the same sample rate factor, channel mode, waveform, 80 Hz frequency, 80.0
   * offset, cleared flags and a phasor with cosine and sine of 1.0. The adapter is advanced once
   * per track, so B reads the adapter after A's advance.
   */
  public void initDelayTracks() {
    FrequencyGeneratorSettings[] tracks = { delayA, delayB };
    for (FrequencyGeneratorSettings track : tracks) {
      track.sampleRateFactor = 2;
      track.channelMode = 3;
      track.waveform = 7;
      SettingsRecord[] modes = SettingsRecord.values();
      // This first value is replaced a few lines below by the mode of the item at the adapter's
      // index after advance.
      track.balanceChannels = modes[trackAdapter.index];
      track.frequency = 80.0; // Hz
      track.enabledFlag = false;
      track.balanceOffset = 80.0;
      trackAdapter.advance();
      track.balanceChannels =
          ((TrackItem) trackAdapter.items.get(trackAdapter.index)).mode;
      Phasor ph = new Phasor();
      ph.cosine = ph.sine = 1.0;
      track.setBalanceValues(ph);
      track.loggingFlag = false;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    FileUtils.logSetting(this, true, DelayLTActivity.class.getSimpleName(),
                1, "onResume");
    updateLabels();
  }

  /**
   * Turns each balanceGain into a label: its magnitude with no decimals, then earlier when
   * positive and later when zero or negative, in English or German through pickLocalized. Example:
   * 100.0 gives "B: Bass 100 ms earlier", and -2.6 gives "Bass 3 ms later".
   */
  public void updateLabels() {
    Locale loc = Locale.ENGLISH; // for number format
    String msA = String.format(loc, "%.0f ms ", Math.abs(delayA.balanceGain));
    String strA = delayA.balanceGain > 0.0 ?
        AudioUtil2.pickLocalized("Bass " + msA + "earlier", "Bass " + msA + "früher") :
        AudioUtil2.pickLocalized("Bass " + msA + "later", "Bass " + msA + "später");
    String msB = String.format(loc, "%.0f ms ", Math.abs(delayB.balanceGain));
    String strB = delayB.balanceGain > 0.0 ?
        AudioUtil2.pickLocalized("Bass " + msB + "earlier", "Bass " + msB + "früher") :
        AudioUtil2.pickLocalized("Bass " + msB + "later", "Bass " + msB + "später");
    ((TextView) findViewById(IdRes.textViewADLTplayA)).setText(
        "A: " + strA);
    ((TextView) findViewById(IdRes.textViewADLTplayB)).setText(
        "B: " + strB);
  }
}

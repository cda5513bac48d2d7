/*
 * Serves two different buttons, chosen by kind, and casts its Object fields and callback
 * differently in each case. A non-zero kind closes the room placement dialog. It may copy the
 * first room's positions to the other rooms, saves a placement summary to shared preferences, and
 * copies the first measurement's positions into the whole session. It clears the calibration when
 * a front speaker moved, then schedules a GuidedRunnable. Kind 0 starts the log sweeps unless the
 * microphone signal reports an error, restoring the previous view if starting fails.
 */
package unnamed;
import androidx.appcompat.app.AppCompatActivity;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.calvirio.hifiapps.GuidedMeasurementActivity;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Objects;
import java.util.Vector;

public final class MeasurementClickListener implements View.OnClickListener {
    public final KeyEvent.Callback callback;
    public final Object second, first, third;
    public final int kind;

    public MeasurementClickListener(Object o, Object second, KeyEvent.Callback callback, Object o3, int kind) {
        this.kind = kind;
        this.first = o;
        this.second = second;
        this.callback = callback;
        this.third = o3;
    }

    @Override
    public void onClick(final View view) {
        // Here first is the dialog fragment, second the rooms, callback the activity and third the
        // placement entries.
        if (kind != 0) {
            // speaker / mic placement dialog
            RoomPosDialogFragment parent = (RoomPosDialogFragment) first;

            MeasurementRoom[] mTmp = (MeasurementRoom[]) second;
            final AppCompatActivity mContext = (AppCompatActivity) callback;
            Vector<SpeakerMicEntry> i2 = (Vector<SpeakerMicEntry>) third;

            String name = "";
            // Nothing in this branch enables it again; the dialog is dismissed below.
            parent.doneButton.setEnabled(false);

            if (parent.micCountButton.getText().equals(parent.micOneLabel) || PluginDataManager.retryCount == 1)
                // copy the microphone position of the first room to all other rooms
                for (int i = 0; i < 1; i++) {
                    BubbleCoordinate acidhMic0 = mTmp[i].currentMicrophone(mContext);
                    for (int j = i + 1; j < mTmp.length; j++)
                        mTmp[j].currentMicrophone(mContext).setPosition(acidhMic0.x, acidhMic0.y, acidhMic0.z);
                }

            // Runs only when retryCount is 1, with speakers matched by channel through
            // getOrCreateSpeaker.
            if (PluginDataManager.retryCount == 1 && mTmp.length > 1)
                // copy the speaker positions of the first room to all other rooms
                for (Speaker speaker : (Vector<Speaker>) mTmp[0].speakers)
                    for (int j = 1; j < mTmp.length; j++) {
                        Speaker speaker2 = mTmp[j].getOrCreateSpeaker(speaker.channel, false);
                        speaker2.setPosition(speaker.x, speaker.y, speaker.z);
                    }

            // Each entry joins type, id, x and y with underscores onto the accumulated name, and
            // ProtoUtil.appendTo's result, built with z and ";", becomes the new name. Type is
            // "microphone", "speaker" or "error", and the id is the measurement index, the
            // channel's long name or "-".
            for (SpeakerMicEntry xmlEntry : i2) {
                BubbleCoordinate me = xmlEntry.coordinate;
                String atyp = me instanceof MarkerValue ? "microphone" : me instanceof Speaker ? "speaker" : "error";
                String anneyn = me instanceof MarkerValue ? "" + ((MarkerValue) me).measurementIndex : me instanceof Speaker ? ((Speaker) me).channel.longName : "-";
                StringBuilder builder = new StringBuilder().append(name).append(atyp)
                        .append("_").append(anneyn).append("_")
                        .append(me.x).append("_").append(me.y).append("_");
                name = ProtoUtil.appendTo(me.z, ";", builder);
            }

            android.content.SharedPreferences settings = parent.getContext().getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("last_speaker_mic_placement", name);
            editor.apply();

            GuidedMeasurementActivity activity = (GuidedMeasurementActivity) mContext;
            parent.dismiss();
            FileUtils.logSetting(activity, true, "GMA", 1, ".onRoomPosDialogClose");
            FileUtils.logInfo(activity, "GMA", "onRoomPosDialogClose mTmp[0].measurementRoomParms " + activity.measurements[0].distanceInfo.describeLayout());

            // copy the positions of the first measurement to all measurements of the session
            boolean optionsChanged = false;

            MeasurementRoom i2_0 = activity.measurements[0].distanceInfo;

            Vector<MarkerValue> in = i2_0.microphones;
            Vector<Speaker> in2 = i2_0.speakers;
            // Positions come from activity.measurements[0]; the first session measurement must
            // have a recipePosition, or requireNonNull throws before anything is copied.
            MeasurementRoom defaultSettings = ((Measurement) activity.session.measurements.get(0)).distanceInfo;
            Objects.requireNonNull(defaultSettings.recipePosition);
            for (int k = 0; k < activity.session.measurements.size(); k++) {
                Vector<MarkerValue> target3 = ((Measurement) activity.session.measurements.get(k)).distanceInfo.microphones;
                Vector<Speaker> target4 = ((Measurement) activity.session.measurements.get(k)).distanceInfo.speakers;

                // Microphones are matched by index and copied only when the source at that index
                // exists and has the same measurementIndex.
                for (int i = 0; i < target3.size(); i++) {
                    MarkerValue microphone = target3.get(i);

                    MarkerValue microphoneCopySource = in.size() > i ? in.get(i) : null;

                    if (microphoneCopySource == null || !(microphone.measurementIndex == microphoneCopySource.measurementIndex)) {
                    } else
                        microphone.setPosition(microphoneCopySource.x, microphoneCopySource.y, microphoneCopySource.z);
                }

                // Every same-channel pair is copied, but only an FL or FR speaker whose x, y or z
                // differed sets optionsChanged.
                for (Speaker microphone2 : target4) {
                    for (Speaker mic2 : in2) {
                        if (microphone2.channel == mic2.channel) {
                            if (microphone2.channel == Channel.FL || microphone2.channel == Channel.FR)
                                optionsChanged = optionsChanged || (microphone2.x != mic2.x || microphone2.y != mic2.y || microphone2.z != mic2.z);
                            microphone2.setPosition(mic2.x, mic2.y, mic2.z);
                        }
                    }
                }
            }

            // moved front speakers invalidate the calibration
            if (optionsChanged) {
                // A zero count makes the kind 0 branch start the sweep in mode 1, labelled
                // POS_UNKNOWN.
                activity.calibrationSamples = 0;
            }

            Objects.requireNonNull(activity.measurements[0].distanceInfo.recipePosition);
            // The microphone count is divided by 1 when retryCount is 1, otherwise by 2, with at
            // least 1: four microphones with retryCount 2 give 2, and one gives 0, so 1.
            int requiredPositionCount = Math.max(1, Math.max(0, activity.measurements[0].distanceInfo.microphones.size() / (PluginDataManager.retryCount == 1 ? 1 : 2)));

            int i3 = activity.measurements[0].distanceInfo.runningIndex % requiredPositionCount;

            Runnable task = new GuidedRunnable(activity, 3);
            Handler handler = new Handler(Looper.getMainLooper());
            // Runs on the main thread 100 ms after the dialog is dismissed.
            handler.postDelayed(task, 100L);
            return;
        }

        {
            // plays the logsweeps of a guided measurement
            final GuidedMeasurementActivity contextACidH = (GuidedMeasurementActivity) first;
            Button playSweepsButton = (Button) second;
            Button retryButton = (Button) callback;
            Button backButton = (Button) third;
            int sampleRate = GuidedMeasurementActivity.sampleRate;

            // do not start playing while the microphone signal reports an error
            boolean ableToPlay =
              (AudioController.currentThread != null)
                ? (AudioController.currentThread.bufferWriter == null
                    || AudioController.currentThread.bufferWriter.queue.isEmpty()
                    || AudioController.currentThread.bufferWriter.queue.lastElement().code == 10)
                : true;
            if (!ableToPlay) {
                GuiUtil.showMessageBoxOnUiThread(contextACidH, "ERROR", AudioUtil2.pickLocalized(
                  "The measurement cannot be started.\n\nReason: Error in the microphone signal.",
                  "Die Messung kann nicht gestartet werden.\n\nGrund: Fehler beim Mikrofonsignal."));
                return;
            }

            // None of the three buttons is re-enabled here unless starting throws an exception.
            playSweepsButton.setEnabled(false);
            retryButton.setEnabled(false);
            backButton.setEnabled(false);
            contextACidH.isMeasuring = false;

            contextACidH.showProgress(10, AudioUtil2.pickLocalized("Please wait - playing Sweeps...", "Bitte warten - spiele Testton..."));
            FileUtils.logSetting(contextACidH, true, "GMA", 1, ".playSweeps");

            // Saved so that the catch can switch back to it.
            final int previousChild = contextACidH.viewSwitcher.getDisplayedChild();
            contextACidH.viewSwitcher.setDisplayedChild(1);

            try {
                // This is the activity's own settings object, so the tag, logging flag and
                // waveform set here remain on it.
                FrequencyGeneratorSettings tmpSett = contextACidH.measurementRequest;
                tmpSett.loggingFlag = false;
                tmpSett.tag = "WGS_TAG_LOGSWEEP_XXX";

                // A stored stereo flag of "1" selects 6, "Logsweep mono"; anything else selects 5,
                // "Logsweeps L, R...".
                tmpSett.waveform = "1".equals(SetupPreferenceActivity.getMicName(contextACidH, "mic_selected_isStereo")) ? 6 : 5;
                contextACidH.startMeasurement(8, "startPlayRecLogsweep");

                if (contextACidH.calibrationSamples == 0) {
                    AudioTrackManager.getInstance().startPlaying(contextACidH, contextACidH, "GM.logsweep POS_UNKNOWN", 1, ChannelHelperDialog.getChannelHelper(contextACidH).getSelectedSpeaker());
                } else {
                    AudioTrackManager.getInstance().startPlaying(contextACidH, contextACidH, "KNOWN POS GM.logsweep", 2, ChannelHelperDialog.getChannelHelper(contextACidH).getSelectedSpeaker());
                }

                // Frame count read right after playback starts, kept as the recording position at
                // the beginning of the sweep.
                contextACidH.lastPauseTime = AudioController.getInstance().dataHolder.getFrameCount();
                FileUtils.logInfo(contextACidH, "GMA", "startPlayRecLogsweep: posPerChAudioRecordMgrAtSweepBegin=" + contextACidH.lastPauseTime);


            } catch (Exception ex) {
                // Logged, then the previous view is shown again and the buttons are set as before.
                FileUtils.logError(contextACidH, "GMA", "44895 ", ex);
                contextACidH.viewSwitcher.setDisplayedChild(previousChild);
                contextACidH.updateButtons();
            }
        }
    }
}

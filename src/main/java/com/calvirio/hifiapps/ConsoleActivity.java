/*
 * Probes the device's audio input and output and prints the findings into a text view. It also
 * offers two static helpers that return the supported high sample rates and the output rate. A tap
 * on the check button starts runInputTests on a worker thread, which builds the report off the UI
 * thread and posts every text change back with runOnUiThread. The report has three parts: which
 * sample rates accept mono and stereo 16-bit recording, device audio properties and microphone
 * mute state, and which recording sources initialise at each working rate.
 */
package com.calvirio.hifiapps;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import unnamed.FileUtils;
import com.calvirio.ra_meter.R;

import java.util.ArrayList;
import java.util.Vector;

public class ConsoleActivity extends androidx.appcompat.app.AppCompatActivity{

    private Button checkButton;
    private class ConsoleButtonListener implements View.OnClickListener {

        /**
         * Read and written only on the UI thread, because onClick runs there and the reset is
         * posted with runOnUiThread after the tests end, so no locking is needed.
         */
        private boolean busy=false;

        @Override
        public void onClick(View v) {


            // The probe runs on its own thread, so the screen stays responsive and shows its
            // progress; a tap while it runs is ignored.
            if (v.getId()==R.id.btn_input_src_check && !busy) {
                busy = true;
                new Thread(() -> { runInputTests(); runOnUiThread(() -> busy = false); }).start();
            }


        }
    }


    /**
     * Returns true only when 16-bit recording at the rate passes both the mono and the stereo
     * check. Any combination that reaches the end of the inner loop clears ret for good.
     */
    private static boolean isSampleRateSupported(int samplingRate) {
        short[] allTestBits = {
                AudioFormat.ENCODING_PCM_16BIT
        };

        boolean ret=true;
        for (short currentTestBits : allTestBits) {
            short allTestChannelConfigs[] = { AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_IN_STEREO };

            for (short currentTestChannelConfig : allTestChannelConfigs) {
                try {
                    // A recorder is built and released for each combination only to read its
                    // state, and the state is taken before release.
                    int bufferSize = AudioRecord.getMinBufferSize(samplingRate, currentTestChannelConfig, currentTestBits);

                    if (bufferSize == AudioRecord.ERROR_BAD_VALUE) {
                        continue;
                    }

                    AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, samplingRate, currentTestChannelConfig, currentTestBits, bufferSize);

                    int state = recorder.getState();
                    recorder.release();
                    if (state == AudioRecord.STATE_INITIALIZED) {
                        continue;
                    }
                }
                catch (Exception e) {
                    // a failing test counts as not supported
                }
                // Reached when construction threw or the recorder did not initialise, and one such
                // case makes the whole rate unsupported.
                ret=false;
            }
        }
        return ret;

    }

    /**
     * Runs on the worker thread started by ConsoleButtonListener, so every change to tvInfo goes
     * through runOnUiThread. The posts run in the order they are made, so the report lines appear
     * in the order they are produced.
     */
    private void runInputTests() {
        TextView tvInfo = findViewById(R.id.textview_info);
        try {
            runOnUiThread(() -> tvInfo.setText("Testing..."));
            runOnUiThread(tvInfo::invalidate);
            String[] sampleRates = {"8000", "11025", "16000", "22050", "32000", "44100", "48000", "96000"};

            String text = "sampleRate minBufSize\n";
            ArrayList<String> posSampleRates = new ArrayList();
            // Both channel layouts are tried for each rate, and each text line holds the rate, the
            // minimum buffer size and the outcome. A rate is added to posSampleRates once per
            // layout that initialises, so a rate that works in mono and stereo appears twice and
            // is probed twice in the source test.
            for (String sampleRateStr : sampleRates) {
                int frequency = Integer.parseInt(sampleRateStr);
                int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;

                for (int _channelConfig = 0, _channelConfigCount = 2;
                     _channelConfig < _channelConfigCount;
                     _channelConfig++) {
                    channelConfiguration = (_channelConfig == 0 ? AudioFormat.CHANNEL_IN_MONO
                            : AudioFormat.CHANNEL_IN_STEREO);
                    int minBufSize = AudioRecord.getMinBufferSize(frequency,
                            channelConfiguration,
                            AudioFormat.ENCODING_PCM_16BIT);
                    text += sampleRateStr + "  \t" + minBufSize + " ";
                    // Either error code means no recorder is tried for that layout, and the line
                    // shows the negative code before "not supported".
                    if (minBufSize == AudioRecord.ERROR_BAD_VALUE
                            || minBufSize == AudioRecord.ERROR) {
                        text += " not supported \n";
                        continue;
                    }

                    AudioRecord rec = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                            frequency,
                            channelConfiguration,
                            AudioFormat.ENCODING_PCM_16BIT,
                            minBufSize);
                    String chStr = channelConfiguration == AudioFormat.CHANNEL_IN_MONO ? " mono"
                            : " stereo";
                    if (rec.getState() == AudioRecord.STATE_INITIALIZED) {
                        text += chStr + " ok.";
                        posSampleRates.add(sampleRateStr);
                    } else {
                        text += chStr + " AudioRecord could not be initialized\n";
                    }
                    rec.release();

                    text += "\n";
                }
            }

            // From here on sampleRates holds only the rates that initialised, in place of the
            // fixed list.
            sampleRates = posSampleRates.toArray(new String[0]);
            // text is reassigned in the loop, so the lambda needs this final copy; sourceText
            // further down exists for the same reason.
            final String rateText = text;
            // setText replaces the "Testing..." line, and everything after this is appended.
            runOnUiThread(() -> tvInfo.setText(rateText));
            runOnUiThread(tvInfo::invalidate);

            AudioManager am= (AudioManager) getSystemService(AUDIO_SERVICE);
            if ( am.isMicrophoneMute())
                runOnUiThread(() -> tvInfo.append("\n-- Mic is mute --"));


            // AudioManager.getProperty exists only from API 17, so older devices fall back to
            // AudioTrack's native output rate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String strNearUltraSound = am.getProperty(AudioManager.PROPERTY_SUPPORT_MIC_NEAR_ULTRASOUND);
                String strOutputSampleRate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                runOnUiThread(() -> tvInfo.append("\n-- PROPERTY_SUPPORT_MIC_NEAR_ULTRASOUND " + strNearUltraSound));
                runOnUiThread(() -> tvInfo.append("\n-- PROPERTY_OUTPUT_SAMPLE_RATE " + strOutputSampleRate));
            } else {
                runOnUiThread(() -> tvInfo.append("\n-- API < 17:  AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC) " + AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC)));
            }

            String[] audioSourceNames = {"DEFAULT", "MIC", "VOICE_UPLINK", "VOICE_DOWNLINK", "VOICE_CALL", "CAMCORDER", "VOICE_RECOGNITION"};
            // Names and numbers are parallel arrays, where index i in one matches index i in the
            // other, and the lookup below relies on that.
            int[]    audioSourceNums  = {MediaRecorder.AudioSource.DEFAULT, MediaRecorder.AudioSource.MIC, MediaRecorder.AudioSource.VOICE_UPLINK, MediaRecorder.AudioSource.VOICE_DOWNLINK, MediaRecorder.AudioSource.VOICE_CALL, MediaRecorder.AudioSource.CAMCORDER, MediaRecorder.AudioSource.VOICE_RECOGNITION};

            runOnUiThread(() -> tvInfo.append("\n-- Audio Source Test --"));
            for (String s : sampleRates) {
                int sampleRateInHz = Integer.parseInt(s);
                AudioRecord.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                runOnUiThread(() -> tvInfo.append("\n(" + sampleRateInHz + "Hz, MONO, 16BIT)" + "\n"));
                for (int i = 0; i < audioSourceNums.length; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // buffer of one second of 16-bit mono audio
                    AudioRecord record = new AudioRecord(audioSourceNums[i], sampleRateInHz, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, sampleRateInHz * 2);
                    String retString="";
                    if (record.getState() == AudioRecord.STATE_INITIALIZED) {

                        retString=audioSourceNames[i] + " successed";
                        // The recorder can report a source other than the requested one. The loop
                        // then searches audioSourceNums for it, and iAt ending at the array length
                        // means the reported source is not in the list. For example, a request for
                        // index 2 that reports the DEFAULT value stops at iAt 0 and appends "(auto
                        // set to DEFAULT)".
                        int iAutoSet=record.getAudioSource();
                        if (iAutoSet!=audioSourceNums[i]) {
                            int iAt=0;
                            for (iAt=0; iAt<audioSourceNums.length && iAutoSet!=audioSourceNums[iAt]; iAt++);
                            if (iAt>=audioSourceNums.length)
                                retString+="(auto set to \"unknown source\")";
                            else
                                retString+="(auto set to " + audioSourceNames[iAt] + ")";
                        }
                        retString+="\n";
                    } else {
                        retString= audioSourceNames[i] + " failed"+"\n";
                    }

                    // Each recorder is released right after its state is read, so only one exists
                    // at a time.
                    record.release();
                    final String sourceText = retString;
                    runOnUiThread(() -> tvInfo.append(sourceText));
                    runOnUiThread(tvInfo::invalidate);
                }
            }

        } catch (Exception ex) {
            // Any failure ends all remaining tests; the error is logged and its message appended
            // under the same tag number.
            FileUtils.logError(this, "ConsoleActivity", "23421 ", ex);
            runOnUiThread(() -> tvInfo.append("23421 " + ex.getMessage()));
            runOnUiThread(tvInfo::invalidate);


        }
    }






    /**
     * Returns, as decimal strings in the order of the list below, the rates that
     * isSampleRateSupported accepts. An exception keeps the rates collected before it, and an
     * empty array means none passed.
     */
    public static String[] getSupportedSampleRates(Activity activity) {
        Vector<String> suppotedSamlingRatesVector = new Vector<String>();
        try {
            int[] allCommonSampleRates = {
                    192000, 96000, 88200, 48000, 44100
            };

            for (int sampleRate : allCommonSampleRates) {
                if (isSampleRateSupported(sampleRate)) {
                    suppotedSamlingRatesVector.add(sampleRate + "");
                }
            }
        } catch (Exception e) {
            FileUtils.logError(activity, "ConsoleActivity", "43546 ", e);


        }
        String[] suppotedSampleRatesArray = suppotedSamlingRatesVector.toArray(new String[suppotedSamlingRatesVector.size()]);
        return suppotedSampleRatesArray;
    }

    public static int getOutputSampleRate(Activity activity) {
        try {
            AudioManager am = (AudioManager) activity.getSystemService(AUDIO_SERVICE);

            // On API 17 and later the property string is parsed. If the string is missing or not a
            // number, parseInt throws and the catch returns 0, so 0 means no rate was found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                String strOutputSampleRate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
                return Integer.parseInt(strOutputSampleRate);
            } else
                return AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);
        } catch (Exception ex) {
            FileUtils.logError(activity, "ConsoleActivity", "24785 ", ex);
            return 0;
        }
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_console);

            // The listener is created once here, so its busy flag spans all taps on the button.
            this.checkButton = findViewById(R.id.btn_input_src_check);
            checkButton.setOnClickListener(new ConsoleButtonListener());

    }


}

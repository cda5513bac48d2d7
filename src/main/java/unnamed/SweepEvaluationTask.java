package unnamed;

import android.os.AsyncTask;

import com.calvirio.hifiapps.GuidedMeasurementActivity;

import java.util.Arrays;
import java.util.Vector;

/**
 * Evaluates the sweeps of one guided measurement position once playing has finished: the
 * recording from the sweep start (GuidedMeasurementActivity.lastPauseTime) is cut per measurement
 * (stereo microphone: microphone channel per measurement, one sweep; else the microphone's single
 * channel, the part from one sweep's start (playlist, frames) to the next), checked and cut again
 * around the sweep (Measurement.checkMicSignal), deconvolved into impulse and frequency response
 * (Measurement.computeImpulseResponse) and measured for its delay: samples from the start of the
 * played sweep (after the generator's 1 s lead-in) to the impulse response peak. Then the accept
 * dialog opens, or, if a microphone signal is missing, a message and the measuring view.
 */
public final class SweepEvaluationTask extends AsyncTask<Object, Object, String> {
    /** Lead-in silence of the played sweep buffer [s] (LogSweepGenerator). */
    public static final double LEAD_IN_SEC = 1.0;
    public final GuidedMeasurementActivity activity;
    public final Vector playlist;
    public final long endPosition;
    public final int[] delays = new int[2];
    public boolean micError;

    public SweepEvaluationTask(GuidedMeasurementActivity activity, Vector playlist, long endPosition) {
        this.activity = activity;
        this.playlist = playlist;
        this.endPosition = endPosition;
    }

    @Override
    protected final String doInBackground(Object... params) {
        StringBuilder warnings = new StringBuilder();
        StringBuilder dbg = new StringBuilder("SweepEvaluationTask ");
        try {
            Measurement[] measurements = activity.measurements;
            AudioDataHolder holder = AudioController.getInstance().dataHolder;
            long begin = activity.lastPauseTime;
            short[] all = holder.getAll2(activity, begin, holder.getFrameCount() - begin, dbg);
            int channels = holder.channelConfigs.size();
            int perChannel = all.length / channels;
            int sampleRate = GuidedMeasurementActivity.sampleRate;
            boolean stereoMic = PluginDataManager.retryCount == 2;
            for (int c = 0; c < measurements.length; c++) {
                Measurement m = measurements[c];
                publishProgress(50 + 40 * c / measurements.length, "evaluating " + m.channel.id);
                int micChannel = stereoMic ? Math.min(c, channels - 1) : 0;
                int sweep = stereoMic ? 0 : c;
                long played = (long) ((m.sweepDurationSec + 2.0 * LEAD_IN_SEC) * sampleRate);
                int from = (int) Math.min(perChannel, sweepStart(sweep, played));
                int to = (int) Math.min(perChannel, sweep + 1 < sweepCount() ? sweepStart(sweep + 1, played) : perChannel);
                short[] mic = Arrays.copyOfRange(all, micChannel * perChannel + from, micChannel * perChannel + Math.max(from, to));
                MicCheckResult check = m.checkMicSignal(mic, activity, 0);
                if (check.status == MicStatus.MIC_ERROR) {
                    micError = true;
                    warnings.append(m.channel.longName).append(": ").append(check.message).append("\n");
                    continue;
                }
                if (check.status != MicStatus.MIC_OK && check.message != null) {
                    warnings.append(m.channel.longName).append(": ").append(check.message).append("\n");
                }
                m.computeImpulseResponse(activity);
                int peakAfterSweepStart = check.start + m.posMaxIr - (m.invSweep.length - 1);
                delays[Math.min(c, 1)] = peakAfterSweepStart - (int) (LEAD_IN_SEC * sampleRate);
            }
            if (measurements.length == 1) {
                delays[1] = delays[0];
            }
        } catch (Exception e) {
            micError = true;
            warnings.append(e);
            FileUtils.logError(activity, "SweepEvaluationTask", "45210 " + dbg, e);
        }
        return warnings.toString();
    }

    /** Number of sweeps whose start the playlist gives; at least one. */
    public final int sweepCount() {
        return playlist == null || playlist.isEmpty() ? 1 : playlist.size();
    }

    /** Frame of the recording where sweep i was started; without a playlist entry i sweeps of length played. */
    public final long sweepStart(int i, long played) {
        if (playlist != null && i < playlist.size()) {
            return ((Number) playlist.get(i)).longValue();
        }
        return i * played;
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        activity.showProgress((Integer) values[0], (String) values[1]);
    }

    @Override
    protected final void onPostExecute(String warnings) {
        if (micError) {
            activity.showProgress(0, "");
            GuiUtil.showMessageBoxOnUiThread(activity, "ERROR", warnings);
            activity.abortMeasurement();
            return;
        }
        activity.showProgress(100, "");
        activity.showPositionDialog(warnings.isEmpty() ? null : warnings, delays[0], delays[1]);
    }
}

/*
 * Feeds a realtime oscilloscope plot with four series: playback left and right, and recorded left
 * and right. It also runs the background loop that moves the plot window. run polls about every 33
 * ms while Oscilloscope.initialized holds. When the plot is not running, it picks a decimation
 * step (settings.selected) and moves Oscilloscope.startTime from a generator timeline, a trigger
 * or the recording position, then notifies the updates observable. getSeriesValue reads samples
 * from startTime onward, takes max/min over each step and applies optional automatic gain chosen
 * from a 1-2-5 ladder. State is shared through static Oscilloscope fields and the per-series
 * arrays here.
 */
package unnamed;

import com.calvirio.hifiapps.guihelper.XYPlotUtils;
import android.app.Activity;
import android.content.Context;

import com.androidplot.Plot;
import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Calendar;
import java.util.Vector;

public final class RealtimeOszHelper implements PlotSeriesSource, Runnable {
    // externe Zugriffe
    public final PlotObservable updates;


    // Variablen
    public final Oscilloscope settings;
    /**
     * Per-series extremes of the plotted values in percent of full scale, reset at index 0 of each
     * pass.
     */
    public final double[] maxValues, minValues;
    /**
     * Largest magnitude seen since the last gain decision or one-second reset, also in unscaled
     * percent.
     */
    public final double[] peakValues;
    /**
     * Millisecond time of the last low-peak rescale or peak reset for each series.
     */
    public final long[] lastUpdateTimes;
    /**
     * Current gain multiplier per series, always a value from the 1, 2, 5 … 1000 ladder.
     */
    public final int[] scaleIndices;
    /**
     * Read once at construction; run reads its own copy from preferences for frame timing.
     */
    public final int sampleRate;
    public boolean enabled;
    /**
     * Counts loop exceptions; only the first 10 are logged.
     */
    public int errorCount;


    public RealtimeOszHelper(final Oscilloscope oszilloscope, Context context) {
        settings = oszilloscope;
        maxValues = new double[4];
        minValues = new double[4];
        peakValues = new double[4];
        lastUpdateTimes = new long[]{0, 0, 0, 0}; // {left, right, recLeft, recRight}
        scaleIndices = new int[]{1, 1, 1, 1}; // {left, right, recLeft, recRight}
        sampleRate = SetupPreferenceActivity.getSampleRate(context);
        updates = new PlotObservable();
    }


    /**
     * The full span is 6 time divisions. With step 1, indices map evenly across the span.
     * Otherwise index pairs share one position half a slot in: indices 4 and 5 both map to
     * span*4.5/count, so each max/min pair is drawn at one x.
     */
    @Override
    public final Double getXValue(int series, int index) {
        final double totalDuration = Oscilloscope.timeDivisions[settings.domainIndex] * 6;
        return settings.selected == 1
                ? totalDuration * index / getSampleCount()
                : totalDuration * ((index / 2 * 2) + 0.5) / getSampleCount();
    }


    /**
     * Returns null when the needed frame lies outside the buffered range. Any exception is logged
     * and the point becomes 0.
     */
    @Override
    public final Number getSeriesValue(int series, int index) {
        final Plot plot = settings.plot;
        final String[] seriesTags = settings.seriesTags;

        Number result = 0;
        try {
            final int currentSelected = settings.selected;
            // Recorded series read at _index directly. Playback series add Oscilloscope.maxTime
            // and elapsedMs to reach the renderer's frame numbering.
            long _index = Oscilloscope.startTime + currentSelected * index;
            long _indexShifted = Oscilloscope.maxTime + _index + Oscilloscope.elapsedMs;

            // rescale and reset at the first index of each pass
            if (index == 0) {
                // Gain control applies only when the series' AGC flag is set: recordAgc for series
                // 2 and 3, playAgc for 0 and 1. Other series get an empty tag.
                if ((settings.recordAgc && (series == 2 || series == 3)) || (settings.playAgc && (series == 0 || series == 1))) {
                    long now = Calendar.getInstance().getTime().getTime();

                    // FACTOR is the gain that would lift the last peak to 100 percent. A zero peak
                    // is treated as 1 to avoid dividing by zero.
                    final double FACTOR = Math.abs(100d / (peakValues[series] == 0f ? 1f : peakValues[series]));
                    int[] loFactors = new int[]{1, 2, 5, 10, 20, 50, 100, 200, 500, 1000};
                    final int PEAK_THRESHOLD_INCREASE = 100;
                    final int PEAK_THRESHOLD_DECREASE = 30;
                    // Rescaling happens at once when the scaled peak exceeds 100. When it falls
                    // under 30, rescaling happens only if more than 1000 ms have passed since the
                    // last low-peak change. A zero peak never counts as low.
                    boolean bUpdate = now - lastUpdateTimes[series] > 1000;
                    boolean bDecrease = peakValues[series] != 0 && scaleIndices[series] * peakValues[series] < PEAK_THRESHOLD_DECREASE && bUpdate;
                    boolean bIncrease = scaleIndices[series] * peakValues[series] > PEAK_THRESHOLD_INCREASE;

                    if (bIncrease || (bDecrease)) {
                        if (!bIncrease)
                            lastUpdateTimes[series] = now;

                        // Takes the largest ladder value not above FACTOR. A peak of 7 gives
                        // FACTOR 14.3 and a multiplier of 10. A peak of 150 gives 0.67, which
                        // falls back to 1.
                        int newFactor = 1;
                        for (int i = 0; i < 10; i++)
                            if (loFactors[i] > FACTOR) break;
                            else newFactor = loFactors[i];
                        scaleIndices[series] = newFactor;
                        seriesTags[series] = "x" + scaleIndices[series];
                        // The peak restarts from zero so the next decision measures at the new
                        // gain.
                        peakValues[series] = 0f;

                        // When the channels are linked and the partner series is plotted,
                        // rescaling the right series (1 or 3) gives both the larger multiplier and
                        // the same tag.
                        if (!settings.rightNotEqualLeft && series == 1 && XYPlotUtils.getSeries(plot, "TAG_OSZI_SERIES0") != null) {
                            scaleIndices[0] = scaleIndices[1] = Math.max(scaleIndices[0], scaleIndices[1]);
                            seriesTags[0] = seriesTags[1] = "x" + scaleIndices[0];
                        }
                        if (!settings.rightNotEqualLeft && series == 3 && XYPlotUtils.getSeries(plot, "TAG_OSZI_SERIES2") != null) {
                            scaleIndices[2] = scaleIndices[3] = Math.max(scaleIndices[2], scaleIndices[3]);
                            seriesTags[2] = seriesTags[3] = "x" + scaleIndices[2];
                        }
                    } else if (bUpdate) {
                        lastUpdateTimes[series] = now;
                        peakValues[series] = 0f;
                    }
                } else
                    seriesTags[series] = "";

                // Extremes start from 0 each pass, so maxValues never drops below 0 and minValues
                // never rises above it.
                maxValues[series] = 0f;
                minValues[series] = 0f;
            }


            Number sample = result;
            if (series == 0 || series == 1) { // original Left or Right
                int idxChannel = series == 0 ? 0 : 1;
                AudioUtil2.checkAssertion("25429 idxChannel=" + idxChannel, idxChannel == 0 || idxChannel == 1);
                AudioDataHolder x = AudioTrackManager.getInstance().renderer;
                // Gives null when the player is not ready, or the frame is past the newest frame
                // or older than the buffer holds (capacity divided by channel count).
                if (!AudioTrackManager.getInstance().ready || x == null)
                    return null;
                else if (_indexShifted > x.getFrameCount())
                    return null;
                else if (_indexShifted < x.getFrameCount() - x.capacity / x.channelConfigs.size())
                    return null;
                else {
                    sample = x.getSampleAt(idxChannel, _indexShifted);
                    // With a step above 1, even indices take the maximum and odd indices the
                    // minimum over position-step/2 to position+step/2-1, so each pair spans the
                    // peak-to-peak range. For example, step 4 at frame 100 scans 98 to 101.
                    if (currentSelected != 1)
                        if (index % 2 == 0) {
                            for (long i = _indexShifted - currentSelected / 2; i < _indexShifted + currentSelected / 2; i++) {
                                Number sample2 = x.getSampleAt(idxChannel, i);
                                if (sample2.doubleValue() > sample.doubleValue()) sample = sample2;
                            }
                        } else {
                            for (long i = _indexShifted - currentSelected / 2; i < _indexShifted + currentSelected / 2; i++) {
                                Number sample2 = x.getSampleAt(idxChannel, i);
                                if (sample2.doubleValue() < sample.doubleValue()) sample = sample2;
                            }
                        }
                }
            } else if (series == 2 || series == 3) { // recorded Left or Right
                // Series 2 reads channel 0 and series 3 reads channel 1. The same range checks
                // apply on the unshifted index, without a readiness check.
                int idxChannel = series - 2;
                AudioUtil2.checkAssertion("25430 idxChannel=" + idxChannel, idxChannel == 0 || idxChannel == 1);
                AudioDataHolder y = AudioController.getInstance().dataHolder;
                AudioController.getInstance().dataHolder.getFrameCount();
                if ( _index > y.getFrameCount())
                    return null;
                else if (_index < y.getFrameCount() - y.capacity / y.channelConfigs.size())
                    return null;
                else {
                    sample = y.getSampleAt(idxChannel, _index);
                    if (currentSelected != 1)
                        if (index % 2 == 0) {
                            for (long i = _index - currentSelected / 2; i < _index + currentSelected / 2; i++) {
                                Number sample2 = y.getSampleAt(idxChannel, i);
                                if (sample2.doubleValue() > sample.doubleValue()) sample = sample2;
                            }
                        } else {
                            for (long i = _index - currentSelected / 2; i < _index + currentSelected / 2; i++) {
                                Number sample2 = y.getSampleAt(idxChannel, i);
                                if (sample2.doubleValue() < sample.doubleValue()) sample = sample2;
                            }
                        }
                }
                sample.doubleValue();
            }

            // Converts a 16-bit sample to percent of full scale: 16384 gives 50.0 and -32768 gives
            // -100.0.
            double fractionDivisor = sample.doubleValue() * 100.0d / 32768.0;
            this.maxValues[series] = Math.max(fractionDivisor, this.maxValues[series]);
            this.minValues[series] = Math.min(fractionDivisor, this.minValues[series]);
            // Stored extremes and peak use the unscaled percentage; the gain check multiplies by
            // the current factor itself.
            peakValues[series] = Math.max(Math.abs(fractionDivisor), peakValues[series]);

            // result Top adapted
            result = fractionDivisor * ((settings.recordAgc && (series == 2 || series == 3))
                    || (settings.playAgc && (series == 0 || series == 1)) ? scaleIndices[series] : 1)
                    * Oscilloscope.xScales[settings.xIndices[series]] // x-Skalierung
                    + Oscilloscope.yScales[settings.yIndices[series]]; // y-Mittellinie
        } catch (Exception e) {
            // Logs the series and index; the point falls back to 0.
            FileUtils.logError(settings.host, "RealtimeActivityOszHelper", "60543 _series=" + series + " _index=" + index, e);
        }

        return result;
    }

    @Override
    public final int getSampleCount() {
        // Points per pass: 6 divisions times the division length in ms times samples per ms,
        // divided by the step. For example, 10 ms divisions at 48000 Hz with step 1 give 2880.
        return (int) (Oscilloscope.timeDivisions[settings.domainIndex] * 6 * sampleRate / 1000) / settings.selected;
    }


    /**
     * The loop sets Oscilloscope.initialized true on entry and ends once it is cleared, so
     * clearing only stops the loop after it has started.
     */
    @Override
    public final void run() {
        Oscilloscope.initialized = true;
        // Marks the branch reached, for the error log.
        char cLog = 'x';
        Activity activity = settings.host;
        String S = "";
        String s2 = "";
        long last = 0;
        long i0 = System.nanoTime();
        int sampleRate = SetupPreferenceActivity.getSampleRate(activity);
        while (Oscilloscope.initialized) {
            try {
                // About 30 passes per second. An interrupt lands in the catch and the loop carries
                // on.
                Thread.sleep(33);

                AudioDataHolder dataHolderPlaying = AudioController.getInstance().dataHolder;

                long i = System.nanoTime();
                // Frames elapsed since the previous pass from the nanosecond clock; for example,
                // 33 ms at 48000 Hz gives 1584.
                int I = (int) ((i - i0) * sampleRate / 1_000_000_000);
                i0 = i;

                long now = Calendar.getInstance().getTime().getTime();
                // Status text is pushed to the UI at most every 250 ms, using the values left by
                // the previous pass.
                if (now - last > 250) {
                    last = now;
                    activity.runOnUiThread(new TaskRunnable3(this, S, s2, 12));
                }

                // Keeps startTime from running past the recorder's current frame count.
                Oscilloscope.startTime = Math.min(dataHolderPlaying.getFrameCount(), Oscilloscope.startTime);

                // Window length in frames: the full span at the constructor's sample rate, without
                // the step.
                int _sampleCount = (int) (this.sampleRate * (Oscilloscope.timeDivisions[settings.domainIndex] * 6) / 1000);
                // Window positioning runs only while Oscilloscope.running is false.
                if (!Oscilloscope.running) {
                    int newSelected = 1;

                    double TIMEDIV_SAMPLE_RATE = Oscilloscope.timeDivisions[settings.domainIndex] * (double) sampleRate;
                    // When a division holds more than 500 frames, the step becomes frames per
                    // division / 500 + 1. For example, 100 ms at 48000 Hz gives 4800 frames and
                    // step 10, leaving at most 500 points per division.
                    if (TIMEDIV_SAMPLE_RATE / 1000 > 500) {
                        final int PLOT_RESOLUTION_MAX = 500_000;
                        newSelected = (int) (TIMEDIV_SAMPLE_RATE / PLOT_RESOLUTION_MAX) + 1;
                    }
                    settings.selected = newSelected;

                    AudioDataHolder x = AudioTrackManager.getInstance().renderer;
                    if (AudioTrackManager.getInstance().ready) {
                        // nicht im UI-Thread
                        for (WaveGenerator mt : (Vector<WaveGenerator>) SignalMixer.INSTANCE.sources) {
                            boolean trackEnabled = mt.params.enabledFlag;
                        }

                        // Until the generator buffer holds at least one second of frames, the
                        // status shows wait and the window stays put.
                        if (x == null || x.getFrameCount() < sampleRate) {
                            s2 = "--";
                            S = "wait";
                            continue;
                        } else {
                            s2 = "Gen";
                            // By default the window starts at the latest full span. With
                            // triggering on, findTimestampOf supplies the start, and -1 leaves the
                            // window unchanged.
                            long _index = x.getFrameCount() - _sampleCount;
                            dataHolderPlaying.getFrameCount();
                            if (AudioDataHolder.triggerOn)
                                _index = x.findTimestampOf(_sampleCount);
                            if (_index == -1) {
                                S = "wait";
                                continue;
                            } else {

                                // d is the nanosecond gap between the two buffers' last
                                // timestamps, ignored above 50 ms. For example, 20 ms at 48000 Hz
                                // adds 960 frames.
                                long d = dataHolderPlaying.lastTimestamp - x.lastTimestamp;
                                if (d > 50_000_000) d = 0;
                                int nFramesSinceLastRecording = (int) ((double) d / 1_000_000_000 * sampleRate); // frames since last recording
                                // Offset between the generator and recorder frame counts plus a
                                // fixed 20480-frame margin; getSeriesValue adds maxTime to
                                // playback indices.
                                long maxFrame_ = x.getFrameCount() + nFramesSinceLastRecording - dataHolderPlaying.getFrameCount();
                                maxFrame_ += 20480;
                                double PLOT_THRESHOLD = 500;
                                // maxTime is reset only on first use (Integer.MAX_VALUE) or when
                                // the offset drifts by more than 500 ms of frames (24000 at 48000
                                // Hz), so small jitter does not shift the trace.
                                boolean bZero2 = Math.abs(maxFrame_ - Oscilloscope.maxTime) > PLOT_THRESHOLD * SetupPreferenceActivity.getSampleRate(activity) / 1000;

                                if (Oscilloscope.maxTime == Integer.MAX_VALUE || bZero2)
                                    Oscilloscope.maxTime = maxFrame_;

                                // The window only moves forward; a frameIndex not past startTime
                                // leaves the plot unchanged.
                                long frameIndex = _index - (Oscilloscope.maxTime + Oscilloscope.elapsedMs);
                                if (frameIndex > Oscilloscope.startTime) {
                                    S = "";
                                    Oscilloscope.startTime = frameIndex;
                                    updates.notifyObservers();
                                    S = "";
                                }
                            }
                        }
                    } else if (AudioDataHolder.triggerOn) {
                        cLog = 't';
                        s2 = "Mic";
                        // Mic trigger mode: the window jumps only to a later trigger point;
                        // otherwise the status shows wait.
                        long _index = dataHolderPlaying.findTimestampOf(_sampleCount);
                        if (_index != -1L && _index > Oscilloscope.startTime) {
                            S = "";
                            Oscilloscope.startTime = _index;
                            updates.notifyObservers();
                        } else
                            S = "wait";
                    } else {
                        s2 = "off";
                        cLog = 'r';
                        S = "";

                        // calculate new startTime depending on current index
                        long _index1 = dataHolderPlaying.getFrameCount() - _sampleCount;
                        long _index1b = _index1 - 8192;
                        long _index3 = Oscilloscope.startTime + I;
                        // In free-running mode, startTime advances by the frames elapsed, but
                        // snaps to 2048 frames before the latest span when it runs ahead or more
                        // than 8192 frames behind. With a latest start of 100000, 95000 is kept
                        // while 90000 becomes 97952.
                        if (_index3 > _index1 || _index3 < _index1b) Oscilloscope.startTime = _index1 - 2048;
                        else Oscilloscope.startTime = _index3;
                        updates.notifyObservers();
                    }
                    cLog = '1';
                }

            } catch (Exception e) {
                if (errorCount++ < 10)
                    FileUtils.logError(activity, "RealtimeActivityOszHelper", "34530 cLog=" + cLog + " ", e);
            }
        }
    }
}

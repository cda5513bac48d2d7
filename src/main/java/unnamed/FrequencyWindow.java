package unnamed;

import java.io.Serializable;

/**
 * One time window on an impulse response, in samples relative to the IR's zero (its main peak):
 * the weight rises (half Hann) from start to riseEnd, stays 1 from topStart to topEnd and falls
 * (half Hann) to fallEnd. center is where the window's slice is placed on the time axis.
 */
public final class FrequencyWindow implements Serializable {
    public final int sampleRate;
    public final int start;
    public final int riseEnd;
    public final int topStart;
    public final int topEnd;
    public final int fallEnd;
    /** Same as fallEnd: the last sample of the window. */
    public final int end;
    public final int center;

    public FrequencyWindow(int sampleRate, int start, int riseEnd, int topEnd, int fallEnd) {
        this.sampleRate = sampleRate;
        this.start = start;
        this.riseEnd = riseEnd;
        this.topStart = riseEnd;
        this.topEnd = topEnd;
        this.fallEnd = fallEnd;
        this.end = fallEnd;
        this.center = riseEnd;
    }

    /** A number of samples in whole milliseconds. */
    public final int samplesToMs(int samples) {
        return (int) Math.round(samples * 1000.0 / sampleRate);
    }

    /** The time in ms of a sample position. */
    public final double offsetFor(int sample) {
        return sample * 1000.0 / sampleRate;
    }

    /** The window's weight at a sample position (0 outside). */
    public final double weight(int sample) {
        if (sample < start || sample > fallEnd) {
            return 0.0;
        }
        if (sample < riseEnd) {
            return 0.5 - 0.5 * Math.cos(Math.PI * (sample - start) / (double) (riseEnd - start));
        }
        if (sample <= topEnd) {
            return 1.0;
        }
        return 0.5 + 0.5 * Math.cos(Math.PI * (sample - topEnd) / (double) (fallEnd - topEnd));
    }
}

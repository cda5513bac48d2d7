package unnamed;

import java.io.Serializable;

/**
 * Settings of a windowed-IR calculation (Measurement.queueAnalysis): filter characteristics of the
 * first and second filter, step (3: third-octave bands, 1: octave bands), the two filter
 * frequencies [Hz] or window times, the mode (1..4: first, both, band-pass of both, per band) and
 * the sample rate.
 */
public final class AnalysisRequest implements Serializable {
    public final int start;
    public final int end;
    public final int step;
    public final double value1;
    public final double value2;
    public final int mode;
    public final int sampleRate;

    public AnalysisRequest(int start, int end, int step, double value1, double value2, int mode, int sampleRate) {
        this.start = start;
        this.end = end;
        this.step = step;
        this.value1 = value1;
        this.value2 = value2;
        this.mode = mode;
        this.sampleRate = sampleRate;
    }

    public final boolean isSameAs(AnalysisRequest o) {
        return o != null && start == o.start && end == o.end && step == o.step && value1 == o.value1
                && value2 == o.value2 && mode == o.mode && sampleRate == o.sampleRate;
    }
}

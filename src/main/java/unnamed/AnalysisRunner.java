package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;

/** Impulse response evaluations behind Measurement.compressIr, prepareTd and getIrAnalysis. */
public final class AnalysisRunner {

    private AnalysisRunner() {
    }

    /**
     * Modes 64 and 256: the magnitudes of the zero-padded FFT of the impulse response, compressed
     * like an impulse response with windowMs (mode 2048 for 64, mode 4 for 256).
     */
    public static SampleBlock compressSpectral(double windowMs, int sampleRate, int mode, SpectrumBuffer ir, Context ctx) {
        int points = Measurement.nextPowerOfTwo(ir.values.length);
        double[] data = new double[2 * points];
        for (int i = 0; i < ir.values.length; i++) {
            data[2 * i] = ir.values[i];
        }
        FftRunner.transform(2 * points, -1, data);
        double[] abs = new double[ir.values.length];
        for (int i = 0; i < abs.length; i++) {
            abs[i] = Math.sqrt(data[2 * i] * data[2 * i] + data[2 * i + 1] * data[2 * i + 1]);
        }
        SpectrumBuffer magnitudes = new SpectrumBuffer(abs, 0, ctx, sampleRate, "getEnergyTimeCurveHilbertTrf");
        SampleBlock result = Measurement.compressIr(windowMs, sampleRate, mode == 64 ? 2048 : 4, magnitudes, ctx);
        if (result != null) {
            result.irMajor = mode;
        }
        return result;
    }

    /**
     * Schroeder curve: the backward integrated energy of the impulse response in dB relative to its
     * total, from 10 ms on, one value per 16 samples (32 from 96 kHz). The integration starts where
     * a line fitted to the first 100 ms of the energy (after 10 ms) reaches -90 dB, between 300 ms
     * and 5 s. evaluation 0 (linear regression over 100 ms) is the only evaluation; others give null.
     */
    public static SampleBlock computeCom(SpectrumBuffer ir, int sampleRate, int evaluation, Context ctx) {
        if (evaluation != 0) {
            return null;
        }
        SampleBlock energy = Measurement.compressIr(Double.NaN, sampleRate, 32, ir, ctx);
        int step = sampleRate >= 96000 ? 32 : 16;
        int skip = sampleRate * 10 / (step * 1000);
        int pointCount = (int) (sampleRate * 0.1 / step) + skip;
        double[] xx = new double[pointCount];
        double[] yy = new double[pointCount];
        for (int i = 0; i < pointCount && i < energy.samples.length - skip; i++) {
            xx[i] = (double) i * step / sampleRate;
            yy[i] = energy.samples[i + skip];
        }
        LinearFit fit = new LinearFit(xx, yy);
        int decayMs = fit.slope == 0 ? 5000 : (int) ((-90.0 - fit.intercept) * 1000.0 / fit.slope);
        decayMs = Math.max(Math.min(decayMs, 5000), 300) + 10;
        int pos = Math.min(ir.values.length - 1, decayMs * sampleRate / 1000);
        int startPos = sampleRate * 10 / 1000;
        SampleBlock schroeder = new SampleBlock(step, 1, 128, "getSchr*ederCurve");
        int idx = (pos + 1) / step - 1;
        schroeder.samples = new double[idx + 1];
        double energySum = 0.0;
        for (; pos >= startPos; pos--) {
            double sample = ir.values[pos];
            energySum += sample * sample;
            if (pos % step == 0 && idx >= 0) {
                schroeder.samples[idx] = energySum;
                idx--;
            }
        }
        double totalDb = Math.log10(energySum) * 10.0;
        double floorDb = -SetupPreferenceActivity.getDbRange(ctx);
        double floor = Math.pow(10.0, floorDb / 10.0);
        for (int i = 0; i < schroeder.samples.length; i++) {
            double value = schroeder.samples[i];
            schroeder.samples[i] = value < floor * energySum ? floorDb : Math.log10(value) * 10.0 - totalDb;
        }
        return schroeder;
    }

    /**
     * Group delay [ms] on the 1/24 octave grid from the unwrapped phase [rad] given from grid index
     * startIndex (three point average first), relative to the delay at 1 kHz; NaN where a phase is NaN.
     */
    public static double[] weightTd(double[] phase, int startIndex) {
        int length = phase.length;
        double[] delay = new double[length];
        double[] smoothed = new double[length];
        smoothed[0] = phase[0];
        smoothed[length - 1] = phase[length - 1];
        for (int i = 1; i < length - 1; i++) {
            smoothed[i] = (phase[i - 1] + phase[i] + phase[i + 1]) / 3.0;
        }
        double delayAt1k = 0.0;
        for (int i = 0; i < length - 1; i++) {
            double freqHigh = FrequencyTable.frequencies[i + startIndex + 1];
            double freqLow = FrequencyTable.frequencies[i + startIndex];
            if (!Double.isNaN(smoothed[i]) && !Double.isNaN(smoothed[i + 1])) {
                double delta = Math.max(-99999.0, Math.min(99999.0, smoothed[i + 1] - smoothed[i]));
                delay[i] = -delta * 1000.0 / ((freqHigh - freqLow) * 2 * Math.PI);
                if (freqHigh >= 1000.0 && freqLow <= 1000.0) {
                    delayAt1k = delay[i];
                }
            } else {
                delay[i] = Double.NaN;
            }
        }
        for (int i = 0; i < length - 1; i++) {
            delay[i] -= delayAt1k;
        }
        delay[length - 1] = delay[length - 2];
        return delay;
    }

    /**
     * Decay analysis of the Schroeder curve: the fit runs from the point startParam below its start
     * to the point endParam below it (dB values) or between the two times (ms values). step receives
     * the reverberation time T60 [ms] (-60 dB over the fitted slope), offset the fitted start level
     * [dB], spread the rms deviation of the fit [dB]; state holds the energy curve.
     * NaN values where the curve ends before the end point.
     */
    public static PitchCandidates analyzeIr(Context ctx, SampleBlock energy, SampleBlock schroeder,
                                            int startParam, int endParam, ValueType2 startType, ValueType2 endType,
                                            int sampleRate, String dbg) {
        PitchCandidates result = new PitchCandidates(startParam, endParam, startType, endType);
        result.state = energy;
        result.step = Double.NaN;
        result.offset = Double.NaN;
        result.spread = Double.NaN;
        if (schroeder == null || schroeder.samples == null || schroeder.samples.length < 2) {
            return result;
        }
        double[] db = schroeder.samples;
        double msPerPoint = schroeder.irMinor * 1000.0 / sampleRate;
        int top = 0;
        for (int i = 1; i < db.length; i++) {
            if (db[i] > db[top]) top = i;
        }
        int startIdx = pointOf(db, top, startParam, startType, msPerPoint);
        int endIdx = pointOf(db, top, endParam, endType, msPerPoint);
        result.startIndex = startIdx;
        result.endIndex = endIdx;
        if (startIdx < 0 || endIdx < 0 || endIdx - startIdx < 2) {
            return result;
        }
        int n = endIdx - startIdx + 1;
        double[] times = new double[n];
        double[] levels = new double[n];
        for (int i = 0; i < n; i++) {
            times[i] = (startIdx + i) * msPerPoint;
            levels[i] = db[startIdx + i];
        }
        LinearFit fit = new LinearFit(times, levels);
        result.step = fit.slope < 0 ? -60.0 / fit.slope : Double.NaN;
        result.offset = fit.intercept;
        result.spread = Math.sqrt(fit.residual / n);
        return result;
    }

    /**
     * First point from the curve's top (its start, 0 dB) at or below top level - value dB, or the
     * point value ms after the top; -1 if the curve ends before.
     */
    private static int pointOf(double[] db, int top, int value, ValueType2 type, double msPerPoint) {
        if (type == ValueType2.MS_VALUE) {
            int idx = top + (int) Math.round(value / msPerPoint);
            return idx < db.length ? idx : -1;
        }
        double limit = db[top] - Math.abs(value);
        for (int i = top; i < db.length; i++) {
            if (db[i] <= limit) {
                return i;
            }
        }
        return -1;
    }
}

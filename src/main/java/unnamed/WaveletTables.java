/*
 * Builds wavelet data for a time-frequency display. buildPositiveHalf samples a Gaussian-windowed
 * complex sinusoid for non-negative times. buildWaterfall lays out up to about 50 empty curves,
 * each placed at a time offset and given a geometric list of frequencies. Over 10 passes it halves
 * the time step and raises the start frequency, with a text key preventing duplicate time
 * positions.
 */
package unnamed;

import android.app.Activity;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Vector;

public abstract class WaveletTables {
    public static final int OFFSET = 0;
    // pi^(-1/4), amplitude normalisation of the wavelet
    public static final double SCALE = 1.0 / Math.sqrt(Math.sqrt(3.141592653589793));

    public static SpectrumBuffer buildPositiveHalf(Activity context, int sampleRate, double frequencyHz, double scale) {
        // Half-length in samples. Example: sampleRate 48000, scale 1 and 1000 Hz give 240000 /
        // 1000 = 240, halved to 120 samples.
        int safeTime_ = ((int) ((((double) (sampleRate * 5)) / scale) / frequencyHz)) / 2;
        int sizeTwice = safeTime_ * 2;
        // The buffer holds two doubles per sample, so 120 samples need 240 slots, stored as
        // interleaved real and imaginary parts.
        SpectrumBuffer spectrumBuffer = new SpectrumBuffer(sizeTwice, context, sampleRate, 3, "getPositiveHalf");
        double twoPiFrequency = frequencyHz * 6.283185307179586d;
        for (int i = 0; i < safeTime_; i++) {
            // Time in seconds of sample i, starting at 0, so only the non-negative half of the
            // wavelet is produced.
            double freqx = ((double) i) / ((double) sampleRate);
            double sigma = 1.0d / scale;
            // Gaussian envelope exp(-t²·ω²·0.02 / (2σ²)) with σ = 1/scale, multiplied by SCALE/σ.
            // At t = 0 the amplitude is SCALE·scale.
            double mFactor = Math.exp(-freqx * freqx * twoPiFrequency * twoPiFrequency * 0.02d / (2.0d * sigma * sigma)) * (SCALE / sigma);
            double re = Math.cos(freqx * twoPiFrequency) * mFactor;
            double im = mFactor * Math.sin(freqx * twoPiFrequency);
            spectrumBuffer.values[i * 2] = re;
            spectrumBuffer.values[(i * 2) + 1] = im;
        }
        return spectrumBuffer;
    }

    public static Waterfall buildWaterfall(Activity theActivity, double resolution, boolean isStartDefault, double maxT, Measurement measurement) {
        MeasurementRequest spectrumResult = new MeasurementRequest(4, "wavelet", -1, -1, -1, -1, -1, (int) maxT, -1);
        Waterfall waterfall = new Waterfall(spectrumResult);
        String tabuList = "";
        int i = 0;
        try {
            // Both frequency bounds are floored at 20 Hz. The second bound is the exclusive upper
            // limit of every slice's frequency list.
            double defaultStartFreq = Math.max(20.0d, measurement.freqLow);
            double defaultStartFreq2 = Math.max(20.0d, measurement.freqHigh);
            double[] tableValues = FrequencyTable.frequencies;
            // Ratio between neighbouring frequencies, kept between 1.0293022 and sqrt(2)
            waterfall.frequencyRatio = Math.min(1.41421356237d, waterfall.frequencyRatio = Math.max(waterfall.frequencyRatio = Math.pow(2.0d, resolution / 2.0d), 1.0293022d));
            // N is 512 and stays fixed across passes. It only scales the deduplication key.
            int N = (int) Math.pow(2.0d, 9.0d);
            outer:
            while (true) {
                int N2 = N;
                // Passes i = 0 to 9 use time steps of 1, 1/2, up to 1/512 of the first pass's
                // step.
                if (i >= 10) {
                    break;
                }
                int Nstep = (int) Math.pow(2.0d, (double) i);
                // Example: with a start of 20, pass 0 gives a step of 50 and pass 1 gives a step
                // of 25.
                waterfall.timeStep = 1000.0d / (((double) Nstep) * defaultStartFreq);
                SimpleDateFormat sdf = Measurement.dateFormat;
                int j = 0;
                while (((double) j) * waterfall.timeStep < maxT) {
                    // The key identifies a time position across passes. Pass 0 with j=1 and pass 1
                    // with j=2 both give 512, so the second is skipped. The surrounding spaces
                    // stop " 51 " from matching inside " 512 ".
                    String key = " " + ((j * N2) / Nstep) + " ";
                    if (tabuList.indexOf(key) < 0) {
                        tabuList = tabuList + key;
                        // Finer passes start at Nstep times the low bound unless the default start
                        // is requested. Either way the start is capped at half the upper bound, so
                        // every slice gets at least one frequency.
                        double freq = Math.min(defaultStartFreq2 / 2.0d, isStartDefault ? defaultStartFreq : ((double) Nstep) * defaultStartFreq);
                        Vector<Double> freqs = new Vector<>();
                        while (freq < defaultStartFreq2) {
                            freqs.add(Double.valueOf(freq));
                            freq *= waterfall.frequencyRatio;
                        }
                        // Each slice sits at time j·timeStep and gets one frequency slot per
                        // generated value.
                        FrequencyResponse spectrum = new MeasurementCurve(Double.NaN, ((double) j) * waterfall.timeStep, freqs.size(), measurement.sampleRate);
                        for (int k = 0; k < freqs.size(); k++) {
                            spectrum.frequenciesHz[k] = freqs.get(k).doubleValue();
                        }
                        waterfall.slices.add(spectrum);
                        // Near the start, meaning times below 10 other than 0, a mirrored slice at
                        // the negative time is added with the same frequencies.
                        if (j != 0 && ((double) j) * waterfall.timeStep < 10.0d) {
                            FrequencyResponse spectrum2 = new MeasurementCurve(Double.NaN, (((double) (-j)) * waterfall.timeStep), freqs.size(), measurement.sampleRate);
                            for (int k2 = 0; k2 < freqs.size(); k2++) {
                                spectrum2.frequenciesHz[k2] = freqs.get(k2).doubleValue();
                            }
                            waterfall.slices.add(spectrum2);
                        }
                        // The limit is checked after a pair may have been added, so the final
                        // count can reach 51.
                        if (waterfall.slices.size() >= 50) {
                            break outer;
                        }
                    }
                    j++;
                }
                i++;
                N = N2;
            }
            // Slices are ordered by their natural ordering, so they must be mutually comparable.
            Collections.sort(waterfall.slices);
        } catch (Exception e) {
            // Any failure is logged and the waterfall is returned as far as it was built, possibly
            // unsorted.
            FileUtils.logError(theActivity, "h6", "37009 ", e);
        }
        return waterfall;
    }
}

package unnamed;

import android.content.Context;

/**
 * Zero-phase filters of an impulse response spectrum for the windowed impulse responses
 * (WindowedIrTask). The characteristic code is read as in FrequencyPoint.formatLabel: thousands 1
 * high pass, 2 low pass, 0 band pass; the rest the width w in octaves (n for 1/n, 100 + n for n).
 * The gain runs as raised cosine over log2 frequency: a high pass rises from 0 at w octaves below
 * the frequency to 1 at the frequency, a low pass falls the same way above it, a band pass is 1 at
 * the frequency and 0 at w octaves on either side.
 */
public final class BandFilter {

    private BandFilter() {
    }

    /** Width in octaves of a characteristic code. */
    public static double widthOctaves(int code) {
        int width = code % 1000;
        if (width > 100) {
            return width - 100;
        }
        return width <= 0 ? 1.0 : 1.0 / width;
    }

    /** Gain of the filter at f. */
    public static double gain(double f, double frequency, int code) {
        if (f <= 0) {
            return code / 1000 == 2 ? 1.0 : 0.0;
        }
        double w = widthOctaves(code);
        double octaves = Math.log(f / frequency) / Math.log(2.0);
        switch (code / 1000) {
            case 1:
                return octaves >= 0 ? 1.0 : octaves <= -w ? 0.0 : 0.5 + 0.5 * Math.cos(Math.PI * octaves / w);
            case 2:
                return octaves <= 0 ? 1.0 : octaves >= w ? 0.0 : 0.5 + 0.5 * Math.cos(Math.PI * octaves / w);
            default:
                return Math.abs(octaves) >= w ? 0.0 : 0.5 + 0.5 * Math.cos(Math.PI * octaves / w);
        }
    }

    /**
     * A new spectrum: spectrum (interleaved re/im, values.length / 2 complex points over the whole
     * circle) times the gain of the filter at each bin's frequency, the same for a bin and its mirror.
     */
    public static SpectrumBuffer designBandFilter(Context context, double frequency, int code, SpectrumBuffer spectrum, int sampleRate) {
        int points = spectrum.values.length / 2;
        SpectrumBuffer result = new SpectrumBuffer(spectrum.values.length, context, sampleRate, spectrum.contentType, "BandFilter");
        for (int k = 0; k < points; k++) {
            int bin = k <= points / 2 ? k : points - k;
            double g = gain((double) bin * sampleRate / points, frequency, code);
            result.values[2 * k] = spectrum.values[2 * k] * g;
            result.values[2 * k + 1] = spectrum.values[2 * k + 1] * g;
        }
        return result;
    }
}

package unnamed;

import android.content.Context;

/**
 * The spectrum helpers of the app: NaN gap filling, the mapping of an FFT magnitude spectrum onto
 * the 1/24 octave grid and the symmetry check of interleaved re/im spectra. The same functions
 * stand in AudioUtil.kt's companion, a file that stays out of the build (it is merged with
 * library internals of other products); the Java callers use them here.
 */
public final class SpectrumMath {

    /** Half the width of a 1/24 octave band as a ratio: 2^(1/48). */
    public static final double HALF_BAND = 1.0145453349375237;

    private SpectrumMath() {
    }

    /**
     * Replaces each NaN by linear interpolation between its valid neighbours; NaNs before the
     * first or after the last valid value take that value. An array of only NaN becomes all 0.
     */
    public static void fillNaNGaps(Context context, double[] values, String caller) {
        int lastValid = -1;
        for (int i = 0; i < values.length; i++) {
            if (!Double.isNaN(values[i])) {
                lastValid = i;
                continue;
            }
            int next = -1;
            for (int j = i + 1; j < values.length; j++) {
                if (!Double.isNaN(values[j])) {
                    next = j;
                    break;
                }
            }
            if (lastValid != -1 && next != -1) {
                double span = next - lastValid;
                values[i] = (i - lastValid) / span * values[next] + (next - i) / span * values[lastValid];
            } else if (lastValid != -1) {
                values[i] = values[lastValid];
            } else if (next != -1) {
                values[i] = values[next];
            } else {
                FileUtils.logErrorLimited(context, "Oct24Pow2Mapper", "48646 _INOUTresult[" + values.length
                        + "] has only NaN entries, now filled with 0. _caller=" + caller, null, "48646", 3);
                java.util.Arrays.fill(values, 0.0);
                return;
            }
        }
    }

    /**
     * Averages the bins of the lower half of a spectrum with hzPerBin spacing inside each grid band
     * firstBand..lastBand (edges 1/48 octave around the centre, both excluded). Modes 5 and 7 give
     * the plain mean, 6 the negated mean, the others the mean in dB (20 log10); mode 2 then shifts
     * the highest band to 0, mode 3 by the level between 200 Hz and 1 kHz plus 20 dB. Bands without
     * bins are filled from their neighbours.
     */
    public static double[] mapPow2ToF24(Context context, double[] powerSpectrum, int firstBand, int lastBand,
                                        double hzPerBin, int mode, String caller) {
        int outLen = lastBand + 1 - firstBand;
        double[] result = new double[outLen];
        double maxValue = -99999.0;
        int startBin = 0;
        int lowCount = 0;
        double lowSum = 0.0;
        try {
            double[] frequencies = FrequencyTable.frequencies;
            for (int i = 0; i < outLen; i++) {
                int freqIndex = i + firstBand;
                if (freqIndex >= frequencies.length) {
                    for (int k = i; k < outLen; k++) {
                        result[k] = Double.NaN;
                    }
                    break;
                }
                double freqL = frequencies[freqIndex] / HALF_BAND;
                double freqH = frequencies[freqIndex] * HALF_BAND;
                double bandSum = 0.0;
                int bandCount = 0;
                for (int bin = startBin; bin < powerSpectrum.length / 2; bin++) {
                    double binFrequency = bin * hzPerBin;
                    if (binFrequency >= 200.0 && binFrequency <= 1000.0 && !Double.isNaN(powerSpectrum[bin])) {
                        lowSum += powerSpectrum[bin];
                        lowCount++;
                    }
                    if (binFrequency > freqL && binFrequency < freqH) {
                        bandSum += powerSpectrum[bin];
                        bandCount++;
                    } else if (binFrequency >= freqH) {
                        startBin = bin;
                        break;
                    }
                }
                double bandValue = Double.NaN;
                if (bandCount != 0) {
                    if (mode == 5 || mode == 7) {
                        bandValue = bandSum / bandCount;
                    } else if (mode == 6) {
                        bandValue = -bandSum / bandCount;
                    } else if (bandSum > 0.0) {
                        bandValue = ConvolutionProcessor2.toDecibels(bandSum / bandCount);
                    }
                }
                result[i] = bandValue;
                if (bandValue > maxValue) {
                    maxValue = bandValue;
                }
            }
            fillNaNGaps(context, result, "mapPow2ToF24 by " + caller);
            if (mode != 1 && mode != 5 && mode != 6 && mode != 7) {
                double lowLevel = (lowCount != 0 && !(lowSum < 0.0))
                        ? ConvolutionProcessor2.toDecibels(lowSum / lowCount) + 20.0 : 0.0;
                double offset = mode == 2 ? maxValue : mode == 3 ? lowLevel : 0.0;
                for (int i = 0; i < outLen; i++) {
                    result[i] -= offset;
                }
            }
            return result;
        } catch (Exception e) {
            FileUtils.logError(context, "Oct24Pow2Mapper", "16128 " + caller + " ", e);
            return result;
        }
    }

    /**
     * Checks that an interleaved re/im spectrum is conjugate symmetric about its middle pair; the
     * first failing pair is appended to buffer and logged.
     */
    public static void checkSymmetryPairs(Context context, double[] values, String label, StringBuffer buffer) {
        int len = values.length / 2;
        for (int i = 0; i < len / 2; i++) {
            String failures = "";
            int lower = (len / 2 - i) * 2;
            int upper = (len / 2 + i) * 2;
            double re = values[lower];
            double reRatio = re / values[upper];
            if (re > 1.0E-7 && (reRatio < 0.9999 || reRatio > 1.001)) {
                failures = label + " Real part[" + lower + "]=" + values[lower] + " vs [" + upper + "]=" + values[upper] + " ";
            }
            double im = values[lower + 1];
            double imRatio = im / -values[upper + 1];
            if (im > 1.0E-7 && (imRatio < 0.9999 || imRatio > 1.001)) {
                failures += (failures.isEmpty() ? label : "\n") + " 57468 Imag part[" + (lower + 1) + "]="
                        + values[lower + 1] + " vs [" + (upper + 1) + "]=" + values[upper + 1];
            }
            if (!failures.isEmpty()) {
                String summary = "len=" + len + " Re/Im Pairs " + failures;
                buffer.append("\nSymmetry check FAILED: " + label + summary + "\n");
                FileUtils.logErrorLimited(context, "Oct24Pow2Mapper", "57468 " + summary, null, "57468", 3);
                return;
            }
        }
    }
}

/*
 * Turns blocks of 16-bit audio into an averaged power spectrum in dB and finds its strongest
 * frequency. The constructor checks and factorizes the transform length, fills the twiddle table,
 * computes per-bin weights and, when calibration data applies, a per-bin dB correction. Each
 * processBuffer call windows and transforms one block, pushes its power spectrum onto a frame
 * history, and calls findPeak. findPeak rebuilds spectrum through averageFrames before searching
 * it.
 */
package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.SetupPreferenceActivity;

import java.util.Vector;

public final class SpectrumAnalyzer {
    /**
     * Static, so every instance shares it; each constructor resets it to false, and averageFrames
     * applies weights only while it is true.
     */
    public static boolean weightingEnabled;
    public final FftConfig config;
    /**
     * Per-bin dB amounts subtracted from spectrum; null unless a calibration with at least two
     * points loads.
     */
    public double[] correction;
    public final Vector frames;
    public final RealFft fft;
    public final int sampleRate;
    public double[] spectrum;
    public final double[] weights;
    public int sampleCount;
    public double powerSum;
    public double level;
    public double rms;
    public double peakFrequency;
    public double peakLevel;

    public SpectrumAnalyzer(Context _context, FftConfig _config, Channel _channel) {
        String _fndef = (String) _config.fileDefault;
        String _fnfr = (String) _config.fileFr;
        frames = new Vector();
        sampleCount = 0;
        double NaN = Double.NaN;
        peakFrequency = NaN;
        peakLevel = NaN;
        int n = _config.length;
        // -n & n keeps only the lowest set bit, so it equals n only for a power of two: 16 passes,
        // while 12 yields 4 and is logged and rejected with a throw.
        if ((-n & n) != n) {
            FileUtils.logError(null, "SpectrumAnalyzer", "fftlen muss Zweierpotenz sein", null);
            throw null;
        }
        config = _config;
        int fftHalf = n / 2 + 1;
        double[] header = new double[fftHalf];
        RealFft realFftJ = new RealFft();
        realFftJ.length = n;
        double[] f_work = (double[]) realFftJ.work;
        int n2 = 2 * n;
        // The work array holds 2n+15 doubles: twiddle factors from index n, then n itself, the
        // factor count and the factors from index 2n.
        if (f_work == null || f_work.length != n2 + 15) {
            realFftJ.work = new double[n2 + 15];
        }
        double[] wtable = (double[]) realFftJ.work;
        // factorize n and precompute the twiddle factors
        if (n != 1) {
            int k1 = 0;
            int ntry = 0;
            int nf = 0;
            int nl = n;
            factorize:
            while (true) {
                int j = k1 + 1;
                if (j <= 4) {
                    // The first four trial divisors come from RealFft.factors; each later one adds
                    // 2 to the previous divisor.
                    ntry = RealFft.factors[k1];
                } else {
                    ntry += 2;
                }
                while (true) {
                    int nq = nl / ntry;
                    if (nl - ntry * nq != 0) {
                        k1 = j;
                        break;
                    }
                    int nfNext = nf + 1;
                    wtable[nf + 2 + n2] = ntry;
                    if (ntry == 2 && nfNext != 1) {
                        // move the factor 2 to the front
                        for (int i = 2; i <= nfNext; i++) {
                            int ib = nfNext - i;
                            wtable[ib + 3 + n2] = wtable[ib + 2 + n2];
                        }
                        wtable[n2 + 2] = 2.0;
                    }
                    nl = nq;
                    // Once the quotient reaches 1 the factorization is complete, and n and the
                    // factor count are stored just before the factors.
                    if (nl == 1) {
                        wtable[n2] = n;
                        wtable[n2 + 1] = nfNext;
                        double argh = 6.283185307179586 / n;
                        // nf is one less than the factor count, so the stages below cover every
                        // factor but the last and are skipped entirely when n has a single factor.
                        if (nf != 0) {
                            int offset = 0;
                            int k = 1;
                            int l1 = 1;
                            while (k <= nf) {
                                k++;
                                int ip = (int) wtable[k + n2];
                                // l1 is the product of the earlier factors. For each multiple ld
                                // of l1 up to (ip-1)·l1, the cosine and sine of 1, 2, … times
                                // ld·2π/n are stored, (ido-1)/2 pairs rounded down, each block
                                // starting ido entries after the previous one.
                                int l2 = l1 * ip;
                                int ido = n / l2;
                                int ipm = ip - 1;
                                int ld = 0;
                                for (int jj = 1; jj <= ipm; jj++) {
                                    ld += l1;
                                    double argld = ld * argh;
                                    double fi = 0.0;
                                    int idx = offset;
                                    for (int ii = 3; ii <= ido; ii += 2) {
                                        fi += 1.0;
                                        double arg = fi * argld;
                                        wtable[idx + n] = Math.cos(arg);
                                        wtable[idx + 1 + n] = Math.sin(arg);
                                        idx += 2;
                                    }
                                    offset += ido;
                                }
                                l1 = l2;
                            }
                        }
                        break factorize;
                    }
                    nf = nfNext;
                }
            }
        }
        realFftJ.scratch = new double[n];
        fft = realFftJ;
        sampleRate = SetupPreferenceActivity.getSampleRate(_context);
        double sr = sampleRate;
        int n3 = _config.length / 2 + 1;
        weights = new double[n3];
        int o = 0;
        while (true) {
            int _length = weights.length;
            if (o >= _length) {
                weightingEnabled = false;
                boolean firstLaunch = SetupPreferenceActivity.isFirstLaunch;
                String afn = null;
                if (FileUtils.getHifiFile(_context, "microphones", "devicecorrection.txt").exists())
                    afn = "devicecorrection.txt";
                if (afn == null &&
                        (_channel == Channel.FR ? _fnfr : _fndef) == null) {
                    return;
                }
                Vector cfreq = new Vector();
                Vector cval = new Vector();
                Channel channelFr = Channel.FR;
                String fn;
                if (_channel == channelFr)
                    fn = _fnfr;
                else {
                    fn = _fndef;
                }
                AudioUtil2.logIfFalse(fn != null && !fn.isEmpty(),
                        "48795 fn=" + fn + " _channel=" + _channel,
                        _context,
                        "STFT");
                MeasurementRoom.loadCalibration(_context, fn, afn, cfreq, cval);
                // Only two or more points with one value per frequency are interpolated at the bin
                // spacing sr/length; otherwise correction stays null.
                if (cfreq.size() >= 2 && cval.size() == cfreq.size()) {
                    SpectrumBuffer _corr = new SpectrumBuffer(_length, _context, sampleRate, 2, null);
                    MeasurementRoom.interpolateCalibration(_context, sr / _config.length, cfreq, cval, _corr);
                    correction = _corr.values;
                }
                return;
            }
            // A-weighting gain of this bin
            double logarithm = (double) o / this.config.length * sr;
            // Bin o sits at o/length·sampleRate Hz; with length 4096 at 48000 Hz, bin 100 is about
            // 1171.9 Hz.
            double _f2 = logarithm * logarithm;
            double radicalExpr = Math.sqrt((_f2 + 544496.4099999999d) * (_f2 + 11599.29d)) * (_f2 + 424.36000000000007d);
            double i2 = _f2 * _f2 * 1.4884E8d / ((_f2 + 1.4884E8d) * radicalExpr);
            weights[o] = i2 * i2 * 1.58489319246111d;
            ++o;
        }
    }

    public final synchronized void findPeak() {
        if (!averageFrames()) return;
        // Starts from a fixed dB floor. If no bin beats it, peakFrequency stays 0 and the
        // refinement below is skipped.
        peakLevel = Math.log10(3.814697265625E-6d) * 20.0d;
        peakFrequency = 0.0d;
        // Bin 0 (DC) is never considered, and the strict comparison keeps the lowest of equal
        // maxima.
        for (int i = 1; i < spectrum.length; ++i) {
            double value = spectrum[i];
            if (value > peakLevel) {
                peakLevel = value;
                peakFrequency = i;
            }
        }
        // Whole hertz for the guard below; the peak frequency uses the exact bin width.
        int binWidth = sampleRate / config.length;
        double binWidthD = (double) sampleRate / config.length;
        peakFrequency *= binWidthD;
        // Refinement needs the peak above the first bin and at least one whole-hertz bin width
        // below half the sample rate, which keeps both neighbours inside spectrum.
        if (binWidthD < peakFrequency &&
                peakFrequency < sampleRate / 2 - binWidth) {
            // parabolic interpolation around the peak bin
            int i = (int) Math.round(peakFrequency / sampleRate * config.length);
            double _a = spectrum[i - 1];
            double center = spectrum[i];
            double _ac2 = spectrum[i + 1];
            // v is half the second difference and slope half the first. Neighbours of -10 and -6
            // dB around -4 dB give v = -4, slope = 2, offset h = 0.25 bin and level -3.75 dB.
            double v = (_ac2 + _a) / 2.0d - center;
            double slope = (_ac2 - _a) / 2.0d;
            if (v < 0.0d) {
                double h = -slope / (2.0d * v);
                if (Math.abs(h) < 1.0d) {
                    peakFrequency = (h * binWidthD) + peakFrequency;
                    double denom = v * 4.0d;
                    peakLevel = (center * denom - slope * slope) / denom;
                }
            }
        }
    }

    public final synchronized void processBuffer(short[] freqFlagBuffer) {
        double[] sp = new double[config.length];
        for (int i = 0; i < config.length; i++) {
            // Scales samples to the range -1 to just under 1; their squares feed rms before the
            // window is applied.
            double d = freqFlagBuffer[i] / 32768.0d;
            powerSum += d * d;
            sampleCount++;
            sp[i] = d * ((WeightingTable) config.weighting).values[i];
        }
        // The transform works in place; the loop below reads DC at index 0, real and imaginary
        // pairs from index 1, and the Nyquist term at the last index.
        fft.forward(sp);
        int length = config.length;
        double[] psd = new double[config.length / 2 + 1];
        // With length 8, norm is 1/16: indices 1 to 6 give bins 1 to 3 and index 7 gives bin 4. DC
        // and Nyquist get a further quarter because they have no mirrored partner.
        double norm = 4.0d / ((double) length * length);
        double d2 = sp[0];
        psd[0] = d2 * d2 * norm / 4.0d;
        int m3 = 1;
        int i2 = 1;
        while (i2 < length - 1) {
            double realSq = sp[i2];
            double imaginarySq = sp[i2 + 1];
            psd[m3] = norm * ((realSq * realSq) + (imaginarySq * imaginarySq));
            m3++;
            i2 += 2;
        }
        double nyquistVal = sp[length - 1];
        psd[m3] = nyquistVal * nyquistVal * norm / 4.0d;
        frames.insertElementAt(psd, 0);
        // At most 32 old frames are removed per call, so a history far over maxFrames shrinks
        // across several calls.
        for (int i = 0; i < 32 && frames.size() > config.maxFrames; i++) {
            frames.remove(frames.size() - 1);
        }
        findPeak();
    }

    /**
     * findPeak calls this while holding the instance lock. spectrum is reset first, so on a false
     * return it holds only zeros.
     */
    public final boolean averageFrames() {
        int len = (config.length / 2) + 1;
        int m = 0;
        spectrum = new double[len];
        int nFound = 0;
        for (int i = 0; i < frames.size(); i = m + 1) {
            double[] frame = (double[]) frames.get(i);
            if (frame != null && frame.length == len) {
                for (int k = 0; k < spectrum.length; k++) {
                    spectrum[k] += frame[k];
                }
                nFound++;
            }
            m = i;
        }
        if (nFound == 0) return false;

        for (int i = 0; i < len; i++) {
            spectrum[i] = spectrum[i] / nFound;
        }
        if (weightingEnabled) {
            for (int k = 0; k < len; k++) {
                spectrum[k] = spectrum[k] * weights[k];
            }
        }
        double total = 0.0d;
        // total sums linear power after any weighting; a zero bin becomes negative infinity in dB.
        for (int k = 0; k < len; k++) {
            double v = spectrum[k];
            total = total + v;
            spectrum[k] = Math.log10(v) * 10.0d;
        }
        if (correction != null) {
            for (int i = 0; i < correction.length; i++) {
                spectrum[i] = spectrum[i] - correction[i];
            }
        }
        // rms refreshes only after more than 266 samples have been summed, and then the sum
        // restarts; otherwise rms keeps its last value.
        if (this.sampleCount > 266) {
            rms = Math.sqrt(powerSum / sampleCount * 2.0d);
            powerSum = 0.0d;
            sampleCount = 0;
        }
        level = Math.sqrt((total * ((WeightingTable) config.weighting).energy) / spectrum.length);
        return true;
    }
}

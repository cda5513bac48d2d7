/*
 * Tests the pieces of the realtime spectrum analyzer. The real FFT is compared with a direct DFT
 * in FFTPACK's packed order. A Hann-windowed sine must peak in its own bin, with a window energy
 * of 8/3. Window names must map to types, with an unknown name falling back to Hann. A frequency
 * must be formatted as a note with its cents deviation.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Test;

public class RealtimeAnalyzerTest {

    /** The analyzer's FFT as SpectrumAnalyzer sets it up: length, work table and scratch. */
    static RealFft fft(int n) {
        RealFft fft = new RealFft();
        fft.length = n;
        // 2n+15 doubles is the work-array size FFTPACK's real transform uses for length n.
        fft.work = new double[2 * n + 15];
        fft.scratch = new double[n];
        return fft;
    }

    @Test
    public void forwardEqualsTheDftInFftpackOrder() {
        int n = 64;
        double[] x = new double[n];
        Random random = new Random(1);
        for (int i = 0; i < n; i++) x[i] = random.nextDouble() - 0.5;
        double[] r = x.clone();
        fft(n).forward(r);
        // Packed layout for even n: r[0] is the DC value, r[n-1] the Nyquist value, and bin k in
        // between has its real part at 2k-1 and its imaginary part at 2k.
        for (int k = 0; k <= n / 2; k++) {
            double re = 0, im = 0;
            for (int j = 0; j < n; j++) {
                re += x[j] * Math.cos(2 * Math.PI * j * k / n);
                im -= x[j] * Math.sin(2 * Math.PI * j * k / n);
            }
            if (k == 0) assertEquals(re, r[0], 1e-9);
            else if (k == n / 2) assertEquals(re, r[n - 1], 1e-9);
            else {
                assertEquals(re, r[2 * k - 1], 1e-9);
                assertEquals(im, r[2 * k], 1e-9);
            }
        }
    }

    @Test
    public void windowedSineHasItsPowerInItsBin() {
        int n = 1024, bin = 100;
        FftConfig config = new FftConfig(n, FftWindows.typeOf("Hanning"), 1, n, null, null);
        double[] x = new double[n];
        // The sine is weighted with the window before the transform, as the analyzer does, so
        // leakage stays near bin 100.
        for (int i = 0; i < n; i++) x[i] = Math.sin(2 * Math.PI * bin * i / n) * config.weighting.values[i];
        fft(n).forward(x);
        // The scan starts at bin 1 because bin 0 has no imaginary part in this layout.
        int peak = 1;
        for (int k = 1; k < n / 2; k++)
            if (Math.hypot(x[2 * k - 1], x[2 * k]) > Math.hypot(x[2 * peak - 1], x[2 * peak])) peak = k;
        assertEquals(bin, peak);
        // Hann: the power correction of the window is 8/3
        assertEquals(8.0 / 3, config.weighting.energy, 0.01);
    }

    @Test
    public void windowNamesAsTheSpinnerListsThemAndTheStoredDefault() {
        assertEquals(1, FftWindows.typeOf("Bartlett"));
        assertEquals(2, FftWindows.typeOf("Hann"));
        assertEquals(8, FftWindows.typeOf("Kaiser, a=4.0"));
        assertEquals(9, FftWindows.typeOf("Rectangular"));
        // A name the list does not know gives type 2, the same as "Hann", the stored default.
        assertEquals(2, FftWindows.typeOf("no such window"));
        // Type 9 (Rectangular) has all weights 1, so its power correction is exactly 1.
        assertEquals(1.0, new FftConfig(256, 9, 1, 256, null, null).weighting.energy, 1e-12);
        double[] kaiser = FftWindows.window(7, 257);
        // With an odd length of 257, index 128 is the centre of the Kaiser window, where it
        // reaches 1.
        assertEquals(1.0, kaiser[128], 1e-12);
        assertTrue(kaiser[0] < 0.01);
    }

    @Test
    public void peakFrequencyGivesItsNote() {
        StringBuilder sb = new StringBuilder();
        NoteFormatter.appendNote(sb, 440);
        assertEquals("A4 +0ct", sb.toString());
        sb.setLength(0);
        // 2^(0.1/12) raises middle C by 10 cents.
        NoteFormatter.appendNote(sb, 261.63 * Math.pow(2, 0.1 / 12));
        assertEquals("C4 +10ct", sb.toString());
        sb.setLength(0);
        // A frequency of 0 Hz has no note and is written as a single dash.
        NoteFormatter.appendNote(sb, 0);
        assertEquals("-", sb.toString());
    }
}

package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The signals of a DRC folder's test convolution (SharedUtils): FFT convolution and the test burst. */
public class TestConvolutionTest {

    @Test
    public void convolutionIsTheFullLinearOneAlsoAcrossThePowerOfTwoLength() {
        // 3 + 3 - 1 = 5 values; the FFT length 8 must not wrap the tail around
        assertArrayEquals(new double[]{0, 1, 2.5, 4, 1.5},
                SignalUtil.convolve(null, new double[]{1, 2, 3}, new double[]{0, 1, 0.5}), 1e-9);
        // a delayed unit impulse shifts the signal; 5 + 4 - 1 = 8 exactly fills the FFT length
        assertArrayEquals(new double[]{0, 0, 0, 1, -1, 2, -2, 3},
                SignalUtil.convolve(null, new double[]{1, -1, 2, -2, 3}, new double[]{0, 0, 0, 1}), 1e-9);
    }

    @Test
    public void burstFadesInHoldsAndFadesOut() {
        // 1 ms fades and 2 ms hold at 8 kHz: 8 + 16 + 8 samples
        double[] dc = OscillatorState.burst(0.0, 1.0, 2.0, 8000, null);
        assertEquals(32, dc.length);
        assertEquals(0.0, dc[0], 1e-12);
        assertEquals(0.5, dc[4], 1e-12);
        assertEquals(1.0, dc[8], 1e-12);
        assertEquals(1.0, dc[23], 1e-12);
        assertEquals(0.5, dc[28], 1e-12);
        // 1 kHz at 8 kHz: one period every 8 samples, so the hold part starts at a crest and has a trough 4 later
        double[] tone = OscillatorState.burst(1000.0, 1.0, 2.0, 8000, null);
        assertEquals(1.0, tone[8], 1e-12);
        assertEquals(-1.0, tone[12], 1e-12);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FIR of the DRC test tone (ClickActionHandler): designed from a target response. */
@RunWith(RobolectricTestRunner.class)
public class TestToneFirTest {

    /** A flat 0 dB, zero-phase target gives a pulse of height 1 in the middle of the filter. */
    @Test
    public void flatTargetGivesCentredPulse() {
        Context context = RuntimeEnvironment.getApplication();
        double[] hz = new double[200];
        for (int i = 0; i < hz.length; i++) hz[i] = 10 * Math.pow(2000, i / (double) (hz.length - 1));
        FilterRequest request = new FilterRequest(48000, hz, new double[hz.length], new double[hz.length], context);
        int taps = 4801;
        SpectrumBuffer fir = SignalUtil.generateFir(context, taps, request, request.buffer.values.length);
        assertEquals(taps, fir.values.length);
        assertEquals(1.0, fir.values[taps / 2], 0.05);
        for (int i = 0; i < taps; i++) {
            if (Math.abs(i - taps / 2) > 50) assertTrue("tap " + i, Math.abs(fir.values[i]) < 0.05);
        }
    }
}

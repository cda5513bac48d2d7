package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The calibration curve of a microphone from two measurements of the same speaker: one taken with
 * a calibrated microphone, one with a microphone that has the response 1 - 0.5 z^-1 (-6 dB in the
 * bass, about 0 dB at 10 kHz).
 */
@RunWith(RobolectricTestRunner.class)
public class MicCalibrationTest {

    static double levelDb(double f, double[] ir) {
        double re = 0, im = 0;
        for (int n = 0; n < ir.length; n++) {
            re += ir[n] * Math.cos(2 * Math.PI * f * n / SavedMeasurementTest.SR);
            im -= ir[n] * Math.sin(2 * Math.PI * f * n / SavedMeasurementTest.SR);
        }
        return 10 * Math.log10(re * re + im * im);
    }

    @Test
    public void curveIsTheLevelDifferenceZeroAt1kHz() {
        Context context = RuntimeEnvironment.getApplication();
        double[] calibrated = {1.0};
        double[] unknownMic = {1.0, -0.5};
        Measurement known = SavedMeasurementTest.measureAndSave(context, "LIST_cal" + File.separator + "FL_1", calibrated);
        Measurement unknown = SavedMeasurementTest.measureAndSave(context, "LIST_cal" + File.separator + "FL_2", unknownMic);

        CalibrationData curve = new CalibrationData("mic", "");
        curve.parse(CalibrationDialogFragment.calibrationText(context, known, unknown));

        assertEquals(0.0, curve.levelAt(1000), 0.3);
        for (double f : new double[]{100, 10000}) {
            double expected = levelDb(f, unknownMic) - levelDb(1000, unknownMic);
            assertEquals("at " + f + " Hz", expected, curve.levelAt(f), 0.5);
        }
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.calvirio.hifiapps.CalibrationCurve;
import com.calvirio.hifiapps.FirDrcManagerTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The calibration curve of a microphone from two measurements of the same speaker, made in the
 * calibration editor's dialog and saved as the editor closes: one measurement taken with a
 * calibrated microphone, one with a microphone that has the response 1 - 0.5 z^-1 (-6 dB in the
 * bass, about 0 dB at 10 kHz).
 */
@RunWith(RobolectricTestRunner.class)
public class MicCalibrationTest {

    @Test
    public void curveIsTheLevelDifferenceZeroAt1kHz() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        double[] calibrated = {1.0};
        double[] unknownMic = {1.0, -0.5};
        SavedMeasurementTest.measureAndSave(context, "LIST_cal" + File.separator + "FL_1", calibrated);
        SavedMeasurementTest.measureAndSave(context, "LIST_cal" + File.separator + "FL_2", unknownMic);

        // the calibration editor of microphone 1, as the settings open it, and its "create from two measurements" dialog
        ActivityController<CalibrationCurve> editor = Robolectric.buildActivity(CalibrationCurve.class,
                new Intent(context, CalibrationCurve.class).putExtra("EXTRA_WHICH_CALIBRATION", "mic1")).setup();
        editor.get().findViewById(ViewIds.buttonCalCurveCreateFrom2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CalibrationDialogFragment dialog = (CalibrationDialogFragment) editor.get().getSupportFragmentManager().findFragmentByTag("CalibrationDialogFragment");
        for (int i = 0; i < 200 && dialog.knownSpinner.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, dialog.knownSpinner.getAdapter().getCount());
        // the same measurement twice is an error that a corrected choice mends
        dialog.unknownSpinner.setSelection(dialog.knownSpinner.getSelectedItemPosition());
        editor.get().findViewById(ViewIds.buttonCalculateCalibrationDlg_Mic2M).performClick();
        assertTrue(editor.get().findViewById(ViewIds.buttonCalculateCalibrationDlg_Mic2M).isEnabled());
        dialog.knownSpinner.setSelection(dialog.measurements.get(0).dirName.endsWith("FL_1") ? 0 : 1);
        dialog.unknownSpinner.setSelection(1 - dialog.knownSpinner.getSelectedItemPosition());
        editor.get().findViewById(ViewIds.buttonCalculateCalibrationDlg_Mic2M).performClick();
        editor.pause();

        CalibrationData curve = new CalibrationData("mic", "");
        curve.parse(new String(Files.readAllBytes(FileUtils.getHifiFile(context, "microphones", "mic1.txt").toPath())));
        assertEquals(0.0, curve.levelAt(1000), 0.3);
        for (double f : new double[]{100, 10000}) {
            double expected = FirDrcManagerTest.levelDb(unknownMic, f, SavedMeasurementTest.SR)
                    - FirDrcManagerTest.levelDb(unknownMic, 1000, SavedMeasurementTest.SR);
            assertEquals("at " + f + " Hz", expected, curve.levelAt(f), 0.5);
        }
    }
}

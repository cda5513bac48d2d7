/*
 * Simulates a sweep recording through a known impulse response, then computes and saves it as a
 * measurement folder. The results screen must read the folder back with the same responses. The
 * scan must delete a folder that holds only all.xml and a series folder with no measurements. A
 * measurement whose impulse_response.wav was lost must compute it again from mic.wav.
 * MicCalibrationTest reuses measureAndSave, record and SR.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.calvirio.hifiapps.ApplicationHifiApps;

import java.io.File;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A sweep measurement of a known room (direct sound plus a reflection of half its level 5 ms later)
 * is deconvolved, saved as the guided measurement saves it, and read back as the results screen
 * reads it; an incomplete measurement folder and an empty series are removed by the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedMeasurementTest {
    static final int SR = 48000;
    static final double SWEEP_SEC = 2.0;

    /** The recording of the generator's sweep (with its lead-in) through the impulse response ir, 0.3 s after the start. */
    static double[] record(Context context, double[] ir) {
        double[] sweep = LogSweepGenerator.getInstance(SWEEP_SEC, 20, 20000, SR, context).sweepBuffer;
        // The sweep starts after 0.3 s of silence, 14400 samples at 48 kHz.
        int pre = (int) (0.3 * SR);
        // The length covers the lead-in, the whole sweep and the longest tail the impulse response
        // can add.
        double[] mic = new double[pre + sweep.length + ir.length];
        for (int j = 0; j < ir.length; j++) {
            // Zero taps are skipped, so a sparse room of two taps costs two passes over the sweep
            // instead of 300.
            if (ir[j] == 0) continue;
            for (int i = 0; i < sweep.length; i++) mic[pre + j + i] += ir[j] * sweep[i];
        }
        double max = 0;
        for (double v : mic) max = Math.max(max, Math.abs(v));
        // The peak is scaled to 0.9, so the recording stays below full scale whatever the
        // response's gain.
        for (int i = 0; i < mic.length; i++) mic[i] *= 0.9 / max;
        return mic;
    }

    /** A measurement of the series as GuidedMeasurementActivity.saveMeasurements writes it. */
    static Measurement measureAndSave(Context context, String dir, double[] ir) {
        Measurement m = new Measurement(dir, Channel.FL, "#FF0000", SWEEP_SEC, 20, 20000, SR);
        m.micInput = record(context, ir);
        m.ensureFrTd(1, context, "test");
        // writeAll returns null when all files were written; anything else is the failure and is
        // printed by the local assertNull.
        assertNull(m.writeAll(context, "test"));
        return m;
    }

    /**
     * A local assertNull that shows the unexpected value in its message, since JUnit's assertNull
     * is not imported.
     */
    static void assertNull(Object o) {
        assertTrue("unexpected " + o, o == null);
    }

    @Test
    public void savedMeasurementReadsBackWithItsImpulseResponse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        double[] room = new double[300];
        room[0] = 1.0;
        // 240 samples at 48 kHz is the 5 ms delay of the reflection, and 0.5 is its level relative
        // to the direct sound.
        room[240] = 0.5;
        String dir = "LIST_room" + File.separator + "FL_1";
        measureAndSave(context, dir, room);
        for (String file : new String[]{"all.xml", "mic.wav", "impulse_response.wav", "freq_response.txt", "phase_response.txt"}) {
            assertTrue(file, FileUtils.getMeasurementFile(context, dir, file).exists());
        }
        // A folder with only an all.xml and no recordings is what the scan is expected to delete.
        File incomplete = FileUtils.getMeasurementFile(context, "LIST_room" + File.separator + "FR_1", "all.xml");
        incomplete.getParentFile().mkdirs();
        java.nio.file.Files.write(incomplete.toPath(), "<measurement/>".getBytes());
        File emptySeries = FileUtils.getMeasurementFile(context, null, "LIST_empty");
        assertTrue(emptySeries.mkdirs());

        // The scan runs over every series folder and removes the two broken ones as a side effect.
        Vector found = ApplicationHifiApps.apsManager.getMeasurements(context, false);
        Measurement loaded = null;
        for (Object o : found) {
            if (((Measurement) o).dirName.equals(dir)) loaded = (Measurement) o;
        }
        assertNotNull(loaded);
        assertFalse("incomplete folder removed", incomplete.getParentFile().exists());
        assertFalse("empty series removed", emptySeries.exists());
        loaded.ensureFrTd(2, context, "test");
        double[] ir = loaded.irBuffer.values;
        int peak = loaded.firstPeakFound;
        // The direct sound is expected at 480 samples, SR / 100, in the recomputed response.
        assertEquals(SR / 100, peak);
        assertEquals(1.0, Math.abs(ir[peak]), 0.01);
        // The reflection's ratio to the peak is checked rather than its absolute value, so the
        // scaling to 0.9 in record does not matter.
        assertEquals(0.5, ir[peak + 240] / ir[peak], 0.05);
    }

    @Test
    public void lostImpulseResponseIsComputedAgainFromTheRecording() {
        Context context = RuntimeEnvironment.getApplication();
        double[] direct = {1.0};
        String dir = "LIST_direct" + File.separator + "FL_1";
        measureAndSave(context, dir, direct);
        assertTrue(FileUtils.getMeasurementFile(context, dir, "impulse_response.wav").delete());
        // This constructor loads the measurement from its folder, as the results screen does.
        Measurement loaded = new Measurement(context, dir);
        loaded.ensureFrTd(3, context, "test");
        // Computing the responses again also writes the lost file back.
        assertTrue(FileUtils.getMeasurementFile(context, dir, "impulse_response.wav").exists());
        Measurement.FRSMOO mode = Measurement.FRSMOO.OCT_24;
        double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
        for (int i = 0; i < loaded.getFrLength(context, mode); i++) {
            double f = loaded.getFrFreq(i, mode);
            // Only 100 Hz to 10 kHz is compared, inside the 20 Hz to 20 kHz sweep and away from
            // its band edges.
            if (f < 100 || f > 10000) continue;
            min = Math.min(min, loaded.getFrValue(i, mode));
            max = Math.max(max, loaded.getFrValue(i, mode));
        }
        assertTrue("flat response of a direct sound: " + min + ".." + max, max - min < 1.5);
    }
}

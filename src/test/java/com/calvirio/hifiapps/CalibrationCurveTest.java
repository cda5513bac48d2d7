package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.androidplot.xy.XYSeries;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import unnamed.FileUtils;
import unnamed.ViewIds;

/** A calibration curve is typed or picked from a file, plotted, edited, saved where the readers look, and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CalibrationCurveTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void curveIsLoadedShownEditedSavedAndDeleted() throws Exception {
        // as the settings' house-curve entry starts it: a typed curve with a name
        ActivityController<CalibrationCurve> house = start("house2");
        house.get().curveNameEdit.setText("Warm");
        house.get().curveEditText.setText("// Hz dB\n30 4\n1000 0\n16000 -3\n");
        // the editor's thread replots 300 ms after an edit
        PlayerFixture.idleUntil(() -> !house.get().curvePlot.getRegistry().getSeriesList().isEmpty()
                && ((XYSeries) house.get().curvePlot.getRegistry().getSeriesList().get(0)).size() == 3);
        assertEquals(3, ((XYSeries) house.get().curvePlot.getRegistry().getSeriesList().get(0)).size());
        house.pause();
        assertEquals("30 4\n1000 0\n16000 -3", FileUtils.readFile(house.get(), "housecurves", "house2.txt").trim().replace("// Hz dB\n", ""));
        assertEquals("Warm", SetupPreferenceActivity.getPrefString(house.get(), "house2_name", ""));
        house.stop().destroy();

        // microphone 1: a picked file fills the editor and is saved as mic1.txt
        ActivityController<CalibrationCurve> mic = start("mic1");
        File picked = folder.newFile("umik.txt");
        Files.write(picked.toPath(), "\"Sens Factor =-1.2dB\"\n10 -2.5\n20000 1.5\n".getBytes());
        mic.get().findViewById(ViewIds.buttonCalCurveOpenFile).performClick();
        ShadowActivity.IntentForResult open = shadowOf(mic.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.getAction());
        shadowOf(mic.get()).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(mic.get().curveEditText.getText().toString().contains("10 -2.5"));
        mic.pause();
        File saved = FileUtils.getHifiFile(mic.get(), "microphones", "mic1.txt");
        assertTrue(saved.exists());
        assertEquals("unknown", SetupPreferenceActivity.getPrefString(mic.get(), "mic1_name", ""));
        mic.stop().destroy();

        // opened again it shows the saved curve; delete empties the editor, and the file goes on leaving
        mic = start("mic1");
        assertTrue(mic.get().curveEditText.getText().toString().contains("20000 1.5"));
        mic.get().findViewById(ViewIds.buttonCalCurveOpenDel).performClick();
        mic.pause();
        assertFalse(saved.exists());
        mic.stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fileCurvePickedWhileTheEditorIsBlockedIsSaved() throws Exception {
        // microphone 2 has a stored curve, and the editor is blocked (as for a large file)
        ActivityController<CalibrationCurve> mic = start("mic2");
        mic.get().curveEditText.setText("10 0\n20000 0\n");
        mic.pause();
        mic.get().getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit().putBoolean("CALCURVE_EDITOR_BLOCKED", true).apply();
        mic.stop().destroy();

        mic = start("mic2");
        File picked = folder.newFile("umik2.txt");
        Files.write(picked.toPath(), "10 -2.5\n20000 1.5\n".getBytes());
        mic.get().findViewById(ViewIds.buttonCalCurveOpenFile).performClick();
        ShadowActivity.IntentForResult open = shadowOf(mic.get()).getNextStartedActivityForResult();
        // the picker covers the screen; its result comes before the screen resumes
        mic.pause();
        shadowOf(mic.get()).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        mic.resume().pause();
        assertTrue(FileUtils.readFile(mic.get(), "microphones", "mic2.txt").contains("10 -2.5"));
        mic.stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private static ActivityController<CalibrationCurve> start(String which) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CalibrationCurve.class)
                .putExtra("EXTRA_WHICH_CALIBRATION", which);
        return Robolectric.buildActivity(CalibrationCurve.class, intent).setup();
    }
}

/*
 * Drives the default target curve screen under Robolectric. It checks that the spinner starts on
 * the default filter id, that choosing an entry writes its id to the shared preferences, and that
 * a low cut typed on the seek-bar dialog's keypad is both stored and visible in the plot.
 * targetSeries finds the single series tagged "TC", and levelNear reads that series at the point
 * nearest a frequency. Together they let the test compare the curve at 30 Hz before and after the
 * cut.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.androidplot.xy.XYSeries;
import com.calvirio.hifiapps.guihelper.XYPlotUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.IdRes;
import unnamed.TargetCurve;
import unnamed.ViewIds;

/**
 * Job 6: the chosen default target curve and the low cut typed on the keypad are stored in the
 * preferences, and the plot shows the curve with its low cut.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultTargetCurveTest {

    /**
     * Returns the one series tagged "TC", or null when none is on the plot; a second tagged series
     * fails the assertion, so the lookup never quietly picks one of several.
     */
    static XYSeries targetSeries(DefaultTargetCurveActivity screen) {
        XYSeries found = null;
        for (XYSeries s : screen.targetPlot.getRegistry().getSeriesList()) {
            if ("TC".equals(XYPlotUtils.getTag(s))) {
                assertTrue("one target curve on the plot", found == null);
                found = s;
            }
        }
        return found;
    }

    @Test
    public void chosenCurveAndLowCutAreStoredAndPlotted() {
        DefaultTargetCurveActivity screen = Robolectric.buildActivity(DefaultTargetCurveActivity.class).setup().get();
        // Runs the main looper through a second of simulated time, so work the screen posts with a
        // delay during setup has run before anything is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SharedPreferences prefs = screen.getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
        assertEquals(((TargetCurve) screen.targetCurveItems.get(screen.targetCurveSpinner.getSelectedItemPosition()).tag).curveIdParam.value,
                TargetCurve.DEFAULT_FILTER_ID);

        // The stored value is the curve id taken from the item, not the spinner position, which is
        // why position 4 is expected to give 3.
        screen.targetCurveSpinner.setSelection(4); // id 3
        ShadowLooper.idleMainLooper();
        // The -2 default passed to getInt marks a missing key, so this fails if the selection
        // never reached the preferences.
        assertEquals(3, prefs.getInt("targetcurve_id", -2));

        // the low cut: tap the value, type 60 on the keypad, done
        double levelAt30 = levelNear(targetSeries(screen), 30);
        screen.findViewById(IdRes.textViewDTCTargetCurveCutFHz).performClick();
        ShadowLooper.idleMainLooper();
        View keypad = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_seekbar")).getView();
        // The four taps run in order: the C key first, then 6 and 0 to make 60, then
        // buttonDoneSBDlg to finish; the stored 60 depends on that order.
        keypad.findViewById(ViewIds.buttonDoneSBDlgC).performClick();
        keypad.findViewById(ViewIds.buttonDoneSBDlg6).performClick();
        keypad.findViewById(ViewIds.buttonDoneSBDlg0).performClick();
        keypad.findViewById(ViewIds.buttonDoneSBDlg).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(60, prefs.getInt("key_targetcurve_low_hz", 0));
        // levelAt30 was read before the keypad was opened, so the curve must now sit more than 3
        // dB below the level it had with the earlier cut.
        assertTrue("a higher cut lowers the curve at 30 Hz", levelNear(targetSeries(screen), 30) < levelAt30 - 3);
    }

    /**
     * Picks the index whose x is nearest f on a log scale, |ln(x/f)|. For f = 30, a point at 25 Hz
     * scores about 0.18 and beats one at 40 Hz at about 0.29. Ties keep the earlier index, and an
     * empty series still reads index 0.
     */
    static double levelNear(XYSeries s, double f) {
        int best = 0;
        for (int i = 0; i < s.size(); i++) {
            if (Math.abs(Math.log(s.getX(i).doubleValue() / f)) < Math.abs(Math.log(s.getX(best).doubleValue() / f))) best = i;
        }
        return s.getY(best).doubleValue();
    }
}

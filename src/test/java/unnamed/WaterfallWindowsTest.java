/*
 * Tests the time windows of the waterfall. Each slice window has a start, a rise end and a fall
 * end, set by MeasurementRequest.buildWindows for a sample rate. Slice start times step evenly,
 * while top-plus-fall times change geometrically and are never shorter than two samples. The tests
 * also cover the window's weight curve, request copies and describeDifference, and how smoothing
 * handles the first frequency bin.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

public class WaterfallWindowsTest {

    @Test
    public void slicesMoveEvenlyAndWindowTimesChangeOnALogScale() {
        // 3 slices from 0 to 100 ms, rise 10 ms throughout, top+fall 100 ms down to 1 ms
        MeasurementRequest r = new MeasurementRequest(4, "fft", 10, 10, 100, 1, 0, 100, 3);
        // At a sample rate of 1000 Hz one sample is 1 ms, so the window points read directly as
        // milliseconds.
        Vector<FrequencyWindow> w = r.buildWindows(1000);
        assertEquals(3, w.size());
        // The first slice sits at 0 ms, and its 10 ms rise starts 10 ms before it.
        assertEquals(-10, w.get(0).start);
        assertEquals(0, w.get(0).riseEnd);
        assertEquals(100, w.get(0).fallEnd);
        assertEquals(50, w.get(1).riseEnd);
        // the middle slice takes the geometric mean of 100 and 1 ms
        assertEquals(60, w.get(1).fallEnd);
        // 1 ms of top and fall is widened to the shortest window: two samples after the rise
        assertEquals(102, w.get(2).fallEnd);
        // at 48 kHz the same first window is 480 samples before the IR's zero
        assertEquals(-480, r.buildWindows(48000).get(0).start);
        // 480 samples at 48 kHz are 10 ms.
        assertEquals(10, r.buildWindows(48000).get(0).samplesToMs(480));
    }

    @Test
    public void windowWeightRisesHoldsAndFalls() {
        // Sample rate 1000 and the points start 0, rise end 10, hold end 20 and fall end 30.
        FrequencyWindow w = new FrequencyWindow(1000, 0, 10, 20, 30);
        assertEquals(0.0, w.weight(-1), 1e-12);
        assertEquals(0.0, w.weight(0), 1e-12);
        // Halfway up the rise gives 0.5, and the same holds halfway down the fall at 25.
        assertEquals(0.5, w.weight(5), 1e-12);
        assertEquals(1.0, w.weight(15), 1e-12);
        assertEquals(0.5, w.weight(25), 1e-12);
        assertEquals(0.0, w.weight(30), 1e-12);
        // Outside start..fallEnd the weight is 0, including both end points.
        assertEquals(0.0, w.weight(31), 1e-12);
    }

    @Test
    public void aCopyDescribesTheSameWindowsUntilOneSettingChanges() {
        MeasurementRequest r = new MeasurementRequest(3, "fft", 30, 10, 150, 7, 0, 0, 10);
        MeasurementRequest c = r.copy();
        // describeDifference gives null when the two requests have the same settings, and text
        // otherwise.
        assertNull(r.describeDifference(c));
        c.sliceCount = 11;
        assertNotNull(r.describeDifference(c));
        // A missing request to compare with also counts as a difference.
        assertNotNull(r.describeDifference(null));
    }

    @Test
    public void smoothingAveragesTheFirstBinWithItsNeighbours() {
        Waterfall wf = new Waterfall(new MeasurementRequest(3, "fft", 30, 10, 150, 7, 0, 0, 10));
        MeasurementCurve slice = new MeasurementCurve(Double.NaN, 0, 3, 48000);
        slice.valueDb = new double[]{1, 2, 3};
        wf.slices.add(slice);
        // With 1/8-octave smoothing, bin 0 has only its upper neighbour, so the result is (1 + 2)
        // / 2 = 1.5.
        MeasurementCurve eighth = (MeasurementCurve) wf.getSmoothedSlices(null, Measurement.FRSMOO.OCT_8, 999, "test").get(0);
        assertEquals(1.5, eighth.valueDb[0], 1e-12);
        // WITH_FLUCTUATION leaves the values unsmoothed.
        MeasurementCurve raw = (MeasurementCurve) wf.getSmoothedSlices(null, Measurement.FRSMOO.WITH_FLUCTUATION, 999, "test").get(0);
        assertEquals(1.0, raw.valueDb[0], 1e-12);
    }
}

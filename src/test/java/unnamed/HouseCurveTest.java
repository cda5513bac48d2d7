/*
 * Tests that CalibrationData reads a target-curve text into frequency and level lists, with the
 * lowest and highest level kept. The text may hold comment lines, CR-LF endings and space, comma
 * or semicolon separators. A second test checks that levelAt interpolates on a log-frequency axis.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HouseCurveTest {

    @Test
    public void readsTheTargetCurveFileFormatWithCommentsAndSeparators() {
        CalibrationData c = new CalibrationData("House 1", "");
        // The last line has no number pair and adds no point, so three points remain and 20000 Hz
        // at -6.5 dB is the last one.
        c.parse("// col 1: f[Hz]\r\n// col 2: SPL[dB]\r\n   20.00 -3.0\r\n  1000.0, 0.0\r\n20000.0;-6.5 // top\r\nnot a point\r\n");
        assertEquals(3, c.frequencies.size());
        assertEquals(20000.0, c.frequencies.get(2), 1e-9);
        assertEquals(-6.5, c.levels.get(2), 1e-9);
        assertEquals(-6.5, c.minLevel, 1e-9);
        assertEquals(0.0, c.maxLevel, 1e-9);
    }

    @Test
    public void levelsAreInterpolatedOverLogFrequencyAndHeldBeyondTheEnds() {
        CalibrationData c = new CalibrationData("", "");
        c.parse("20 -3\n1000 0\n");
        // The geometric mean of 20 and 1000 Hz (about 141 Hz) lies halfway on a log axis, so its
        // level is halfway between -3 and 0 dB.
        assertEquals(-1.5, c.levelAt(Math.sqrt(20.0 * 1000.0)), 1e-9);
        // Outside the first and last point the end level is held rather than extrapolated.
        assertEquals(-3.0, c.levelAt(10.0), 1e-9);
        assertEquals(0.0, c.levelAt(16000.0), 1e-9);
    }
}

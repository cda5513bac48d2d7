package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The group-delay evaluation behind the accept dialog's subwoofer advice (lt_delay, all_test). */
public class DelayEvaluationTest {

    /** A tenth of the values at each end is dropped; a channel with too few values gives only one usable side. */
    @Test
    public void extremeValuesAreDroppedAndTooFewValuesCount() {
        EvaluationResult result = new EvaluationResult();
        for (int i = 0; i < 20; i++) {
            EvaluationResult.addValue(result.leftDelays, i == 0 ? -400.0 : i == 1 ? 900.0 : 10.0 + i % 4);
        }
        EvaluationResult.addValue(result.rightDelays, 5.0);
        result.evaluate();
        assertEquals(1, result.state);
        assertEquals(10.0, result.leftMin, 0.0);
        assertEquals(13.0, result.leftMax, 0.0);
        assertTrue(Double.isNaN(result.rightMin));
        result.reset();
        result.evaluate();
        assertEquals(2, result.state);
    }
}

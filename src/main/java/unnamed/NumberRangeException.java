/*
 * Exception for numbers outside allowed bounds. Each constructor picks an ErrorPattern and hands
 * the value and its bounds to ArrayTask.
 */
package unnamed;

public class NumberRangeException extends ArrayTask {

    /**
     * Records OUT_OF_RANGE_SIMPLE with min and max, then adds the caller's pattern and the same
     * numbers as extra context.
     */
    public NumberRangeException(ErrorPattern ruleVariant, Integer value, Integer min, Integer max) {
        this(ErrorPattern.OUT_OF_RANGE_SIMPLE, value, new Object[]{min, max});
        ((ExceptionContext) this.context).addContext(ruleVariant, value, min, max);
    }

    public NumberRangeException(ErrorPattern ruleVariant, Number value, Object... args) {
        // The value and the args array are packed into a two-element array, so args stays nested
        // rather than being flattened.
        super(ruleVariant, new Object[]{value, args});
    }

    public NumberRangeException(Number value, Number min, boolean isClosedRange) {
        // A closed range selects NUMBER_TOO_SMALL; otherwise the variant with the bound excluded
        // is used.
        this(isClosedRange ? ErrorPattern.NUMBER_TOO_SMALL : ErrorPattern.NUMBER_TOO_SMALL_BOUND_EXCLUDED, value, min);
    }

    public NumberRangeException(int expectedSize, int actualSize) {
        this(ErrorPattern.DIMENSIONS_MISMATCH_SIMPLE, Integer.valueOf(expectedSize), Integer.valueOf(actualSize));
    }
}

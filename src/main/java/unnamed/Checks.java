package unnamed;

import com.google.common.base.Preconditions;

/**
 * Argument and state checks of library code; a failed check throws.
 */
public final class Checks {
    public static Object checkNotNull(Object reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static Object checkNotNull(Object reference, Object errorMessage) {
        return Preconditions.checkNotNull(reference, errorMessage);
    }

    public static Object notNull(Object reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static Object verify(Object reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    public static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /**
     * The mime type that a decoder of another type can also play the format as: E-AC-3 with JOC as
     * plain E-AC-3; null when there is none.
     */
    public static String getAlternativeMimeType(TrackFormat format) {
        if ("audio/eac3-joc".equals(format.sampleMimeType)) {
            return "audio/eac3";
        }
        return null;
    }
}

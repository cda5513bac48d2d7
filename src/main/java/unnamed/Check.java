package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** Checks of library code that throw on failure, and equality that allows null. */
public final class Check {
    private Check() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Drops the stack frames above the last call from that class, so the error points at its caller. */
    public static Throwable sanitizeStackTrace(Throwable error, String className) {
        StackTraceElement[] trace = error.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        error.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return error;
    }
}

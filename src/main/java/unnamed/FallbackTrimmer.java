package unnamed;

/**
 * The last stack trace trimmer (ValueHolder kind 9): a trace longer than 1024 elements keeps its first
 * 512 and its last 512 elements, the middle is dropped.
 */
public final class FallbackTrimmer implements StackTraceTrimmer {
    private static final int MAX = 1024;
    public final int kind;

    public FallbackTrimmer(int kind) {
        this.kind = kind;
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] trace) {
        if (trace.length <= MAX) {
            return trace;
        }
        StackTraceElement[] trimmed = new StackTraceElement[MAX];
        System.arraycopy(trace, 0, trimmed, 0, MAX / 2);
        System.arraycopy(trace, trace.length - MAX / 2, trimmed, MAX / 2, MAX / 2);
        return trimmed;
    }
}

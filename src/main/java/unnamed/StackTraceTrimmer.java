package unnamed;

/** Shortens a stack trace that is too long to be reported. */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] trace);
}

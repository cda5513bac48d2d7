package unnamed;

/** Where a log statement stands: class, method and line. */
public final class LogCallSite {
    public final String className;
    public final String methodName;
    public final int lineNumber;

    public LogCallSite(String className, String methodName, int lineNumber) {
        this.className = className;
        this.methodName = methodName;
        this.lineNumber = lineNumber;
    }
}

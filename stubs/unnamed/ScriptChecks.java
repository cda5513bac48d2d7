package unnamed;

/** Stand-in for the script engine of the measurement SDK (a whole interpreter, not rebuilt; DEVELOPERS.md): the checks of a script call. */
public final class ScriptChecks {
    private ScriptChecks() {
    }

    /** A call needs the context it runs in. */
    public static EvalContext ensure(EvalContext context) {
        if (context == null) {
            throw new NullPointerException("script context");
        }
        return context;
    }
}

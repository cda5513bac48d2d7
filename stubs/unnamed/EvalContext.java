package unnamed;

/** Stand-in for the script engine of the measurement SDK (a whole interpreter, not rebuilt; DEVELOPERS.md): where a script runs: scope is what resolves its names (a ValueHolder of kind 19). */
public final class EvalContext {
    public final Object scope;

    public EvalContext(Object scope) {
        this.scope = scope;
    }
}

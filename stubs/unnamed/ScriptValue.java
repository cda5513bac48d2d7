package unnamed;

/** Stand-in for the script engine of the measurement SDK (a whole interpreter, not rebuilt; DEVELOPERS.md): a value of a script. */
public interface ScriptValue {
    String asString();
}

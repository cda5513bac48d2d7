package unnamed;

import java.util.List;

/** Stand-in for the script engine of the measurement SDK (a whole interpreter, not rebuilt; DEVELOPERS.md): a call in a script: the operation's name (its code in decimal) and the arguments. */
public final class FunctionCall implements ScriptValue {
    public final String name;
    public final List<ScriptValue> args;

    public FunctionCall(String name, List<ScriptValue> args) {
        this.name = name;
        this.args = args;
    }

    @Override
    public String asString() {
        return name;
    }
}

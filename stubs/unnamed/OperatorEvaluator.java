package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the script engine of the measurement SDK (a whole interpreter, not rebuilt; DEVELOPERS.md): the evaluator of one group of operations (kind 0 bitwise, 1 comparison, 2 control, 3 logical,
 * 4 loops, 5 math, 6 the fallback for unknown names, 7 the rest), with the operations it takes. The
 * stand-in evaluates none: a script call fails with an UnsupportedOperationException.
 */
public final class OperatorEvaluator {
    public final int kind;
    public final ArrayList<Opcode> operators = new ArrayList<>();

    public OperatorEvaluator(int kind) {
        this.kind = kind;
    }

    public ScriptValue evaluate(String name, EvalContext context, List<ScriptValue> args) {
        throw new UnsupportedOperationException("Script operation " + name + " is not supported (evaluator " + kind + ")");
    }
}

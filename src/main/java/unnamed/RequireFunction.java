/*
 * Implements a script function named "require". It evaluates its single argument to a name and
 * returns the API implementation that the provider registers under that name, building it through
 * the registered Callable.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequireFunction extends NamedFunction {

    public final HashMap<String, NamedFunction> cache = new HashMap<>();
    public final ApiProvider apiProvider;

    public RequireFunction(ApiProvider apiProvider) {
        super("require");
        this.apiProvider = apiProvider;
    }

    @Override
    public final Value call(EvaluationContext evalContext, List _arguments) {
        XmlParsing.checkArity("require", 1, _arguments);
        Value value = (Value) _arguments.get(0);
        String s = ((Evaluator) evalContext.evaluator).evaluate(evalContext, value).asString();
        HashMap<String, NamedFunction> functionMap = this.cache;
        // A cached function is returned without running its creator again.
        if (functionMap.containsKey(s)) {
            NamedFunction _fn = functionMap.get(s);
            return _fn;
        }
        Value fnValue;
        HashMap functions = this.apiProvider.functions;
        if (functions.containsKey(s)) {
            Callable creator = (Callable) functions.get(s);
            try {
                Object apiValue = creator.call();
                fnValue = (Value) apiValue;
            } catch (Exception e) {
                Logger2.error("Failed to create API implementation: " + String.valueOf(s));
                // A creator that throws is logged, and require returns null instead of passing the
                // exception to the caller.
                return null;
            }
        } else {
            // Unknown names yield UNDEFINED. Because only functions are cached, unknown names and
            // creators returning other values are looked up or rerun on every call.
            Value undefined = Value.UNDEFINED;
            fnValue = undefined;
        }
        // Only function implementations are cached
        if (fnValue instanceof NamedFunction) {
            NamedFunction fi = (NamedFunction) fnValue;
            functionMap.put(s, fi);
        }
        return fnValue;
    }
}

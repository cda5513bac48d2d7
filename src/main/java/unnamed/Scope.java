/*
 * Named value store with a helper that calls a function held in a scope.
 */
package unnamed;

import java.util.ArrayList;

public interface Scope {
   void setValue(String name, Value value);

   Value getValue(String name);

   boolean hasValue(String name);

   /**
    * Resolution order: a bound Function is called with the context and args; a bound non-function
    * raises IllegalArgumentException. An unbound "hasOwnProperty" acts as a built-in that takes
    * exactly one argument, resolves it to a string and reports whether this scope holds that name.
    * Any other unbound name is logged and yields null. A user binding named hasOwnProperty
    * therefore overrides the built-in.
    */
   static Value callFunction(Scope scope, Identifier identifier, EvalContext context, ArrayList<Value> args) {
      String name = identifier.name;
      if(scope.hasValue(name)) {
         Value function = scope.getValue(name);
         if(function instanceof Function) {
            return ((Function)function).call(context, args);
         } else {
            throw new IllegalArgumentException(name + " is not a function");
         }
      } else if("hasOwnProperty".equals(name)) {
         XmlParsing.checkArity("hasOwnProperty", 1, args);
         Value argument = (Value)args.get(0);
         String key = ((ValueHolder)context.scope).resolveExpression(context, argument).asString();
         return scope.hasValue(key)?Value.TRUE_VALUE:Value.FALSE_VALUE;
      } else {
         Log2.error(ProtoUtil.concat2("Object has no function ", name));
         return null;
      }
   }
}

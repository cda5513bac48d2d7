/*
 * Base type for JSON tree values. It gives checked downcasts to the object and primitive forms,
 * and a toString that serialises the value through JsonSerializer into a JsonOutput writing to an
 * in-memory StringBuilder.
 */
package unnamed;

import java.io.IOException;

public abstract class JsonValue {
    /**
     * The default implementation throws, naming the runtime subclass, so any subclass that
     * supports this call must override it.
     */
    public String describeType() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public final JsonObjectValue asJsonObject() {
        if (this instanceof JsonObjectValue) {
            return (JsonObjectValue) this;
        }
        // On a mismatch, the failure message carries the value's own JSON text from toString. If
        // Logger2.fail returns, the caller gets null.
        Logger2.fail("Not a JSON Object: ".concat(toString()));
        return null;
    }

    public final JsonPrimitiveValue asJsonPrimitive() {
        if (this instanceof JsonPrimitiveValue) {
            return (JsonPrimitiveValue) this;
        }
        Logger2.fail("Not a JSON Primitive: ".concat(toString()));
        return null;
    }

    @Override
    public final String toString() {
        try {
            StringBuilder sb = new StringBuilder();
            JsonOutput out = new JsonOutput(new BuilderWriter(sb));
            out.mode = 1;
            JsonSerializer.write(out, this);
            return sb.toString();
        } catch (IOException e) {
            // Writing into an in-memory builder should not raise IOException, so one is rethrown
            // as an AssertionError instead of being declared.
            throw new AssertionError(e);
        }
    }
}

/*
 * Sets poolSize once, at class load, from the system property
 * kotlinx.serialization.json.pool.size, or to 1 << 21 (2,097,152) when the property is absent or
 * not an integer.
 */
package unnamed;

import kotlin.text.StringsKt;

public abstract class JsonPoolConfig {
    public static final int poolSize;

    static {
        int parsedValue;
        Object result;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            // A missing property makes getClass throw, and the catch turns that into a b42, which
            // leads to the default.
            property.getClass();
            result = StringsKt.toIntOrNull(property);
        } catch (Throwable e) {
            result = new b42(e);
        }

        Integer value = (Integer) (result instanceof b42 ? null : result);
        if (value != null) {
            parsedValue = value;
        } else {
            parsedValue = 1 << 21;
        }
        poolSize = parsedValue;
    }
}

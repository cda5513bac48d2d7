/*
 * Function that ignores its argument and returns the integer fixed at construction, boxed on each
 * call.
 */
package unnamed;

import com.google.common.base.Function;

public final class ConstantFunction implements Function {
    public final int value;

    public ConstantFunction(int value) {
        this.value = value;
    }

    @Override // unnamed.ValueMapper
    public final Object apply(Object obj) {
        return Integer.valueOf(this.value);
    }
}

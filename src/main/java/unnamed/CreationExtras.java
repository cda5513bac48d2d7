/*
 * Holds a map of extras and takes its equality, hash and text form from that map alone. Because
 * equals tests for CreationExtras rather than the exact class, instances of different subclasses
 * with matching maps compare equal.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class CreationExtras {
    public final LinkedHashMap extras = new LinkedHashMap();

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CreationExtras) {
            if (Check.areEqual(this.extras, ((CreationExtras) obj).extras)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.extras.hashCode();
    }

    @Override
    public final String toString() {
        return "CreationExtras(extras=" + this.extras + ')';
    }
}

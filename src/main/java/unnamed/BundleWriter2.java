/*
 * Writes an optional Boolean into a Bundle that arrives as a plain Object, and the mode fixed at
 * construction picks how it is encoded.
 */
package unnamed;

import android.os.Bundle;

public final class BundleWriter2 implements BundleWriter {
    public final int mode;
    public final Boolean value;

    public BundleWriter2(Boolean value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void writeTo(Object bundle) {
        int mode = this.mode;
        Boolean value = this.value;
        // Mode 0 stores a boolean under "hw_accel" and skips a null, so the key stays absent. Any
        // other mode always stores an int: null becomes -1, true becomes 1 and false becomes 0, so
        // a reader can tell unset from false.
        switch (mode) {
            case 0: {
                Bundle bundle2 = (Bundle) bundle;
                if (value != null) {
                    bundle2.putBoolean("hw_accel", value.booleanValue());
                }
                return;
            }
            default: {
                Bundle bundle2 = (Bundle) bundle;
                if (value == null) {
                    bundle2.putInt("", -1);
                } else if (value.booleanValue()) {
                    bundle2.putInt("", 1);
                } else {
                    bundle2.putInt("", 0);
                }
                return;
            }
        }
    }
}

// Stand-in for the ads SDK's lite SDK info binder stub (the ads SDK is not served): a binder is
// wrapped as a pe4 that offers no adapter creator.
package unnamed;

import android.os.IBinder;

public final class td4 {
    private td4() {
    }

    public static pe4 asInterface(IBinder binder) {
        return binder == null ? null : () -> null;
    }
}

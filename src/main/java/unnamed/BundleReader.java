package unnamed;

import android.os.Bundle;

/** Reads values out of a saved-state bundle. */
public final class BundleReader {
    private BundleReader() {
    }

    /** The bundle stored under key in bundle, or null. */
    public static Bundle readBundle(String key, Bundle bundle) {
        return bundle.getBundle(key);
    }
}

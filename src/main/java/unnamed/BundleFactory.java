package unnamed;

import android.os.Bundle;

/** Makes the bundles of saved state. */
public final class BundleFactory {
    private BundleFactory() {
    }

    /** A new empty bundle. */
    public static Bundle bundleOf() {
        return new Bundle();
    }
}

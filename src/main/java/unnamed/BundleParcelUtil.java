package unnamed;

import android.graphics.Typeface;

/**
 * Told once whether loading the emoji font worked.
 */
public abstract class BundleParcelUtil {
    public abstract void onLoaded(Typeface typeface);

    public abstract void onFailed(Throwable error);
}

/*
 * Scale factor that makes 100 dpi equal 1: a 400 dpi screen gives 0.25, so the factor shrinks as
 * density rises.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DpiScaleHelper extends ScaleHelperBase {

    public DpiScaleHelper(Context context) {
        super(context);
    }

    @Override
    public final float computeScale(DisplayMetrics displayMetrics) {
        float scale = 100.0f / displayMetrics.densityDpi;
        return scale;
    }

}

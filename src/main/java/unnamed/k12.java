package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

/** Loads font resources; a is the reused TypedValue of each thread. */
public final class k12 {
    public static final ThreadLocal a = new ThreadLocal();

    private k12() {
    }

    public static Typeface b(Context context, int id, TypedValue value, int style, k9 callback, boolean handler, boolean isXmlRequest) {
        return ResourcesCompat.getFont(context, id, value, style, callback);
    }
}

package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** The shared drawable manager (a()); its loader (a) gives the drawable of a resource id. */
public final class l8 {
    private static final l8 INSTANCE = new l8();

    public final Loader a = new Loader();

    public static l8 a() {
        return INSTANCE;
    }

    /** Loads drawables by resource id. */
    public static final class Loader {
        public Drawable d(Context context, int id, boolean failIfNotKnown) {
            return AppCompatResources.getDrawable(context, id);
        }
    }
}

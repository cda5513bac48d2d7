package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Colour state lists (g) and drawables (h) of resource ids, through appcompat. */
public final class yg6 {
    private yg6() {
    }

    public static ColorStateList g(Context context, int id) {
        return AppCompatResources.getColorStateList(context, id);
    }

    public static Drawable h(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}

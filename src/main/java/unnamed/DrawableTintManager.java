/*
 * Keeps a lazily created singleton that owns a ResourceManager and applies tint color filters to
 * drawables. getInstance creates it on first use through ensureInstance, which also installs a
 * DrcResult2 as the manager's hooks while holding the manager's lock. getDrawable delegates
 * loading to that manager, and the color filter helpers both use ResourceManager.getColorFilter.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

public final class DrawableTintManager {


    public ResourceManager resourceManager;

    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /**
     * Assigned only in ensureInstance, under the class lock.
     */
    public static DrawableTintManager instance;

    /**
     * Loads the {@link Drawable} with the given {@code resId}.
     */
    public final synchronized Drawable getDrawable(Context context,
                                             int resId) {
        return resourceManager.loadDrawable(context, resId);
    }

    public static synchronized DrawableTintManager getInstance(){
        if (null == instance) {
            ensureInstance();
        }
        return instance;
    }

    public static synchronized void ensureInstance(){
        if (null == instance) {
            // Create and install the Resource Manager implementation
            DrawableTintManager rmi = new DrawableTintManager();
            instance = rmi;
            rmi.resourceManager = ResourceManager.create();
            ResourceManager manager = instance.resourceManager;
            DrcResult2 hooks = new DrcResult2();
            synchronized (manager) {
                manager.hooks = hooks;
            }
        }
    }

    /**
     * Returns a {@link PorterDuffColorFilter} for the given color and mode.
     */
    public static synchronized PorterDuffColorFilter createColorFilter(int color,
                                                                        PorterDuff.Mode mode) {
        return ResourceManager.getColorFilter(color, mode);
    }

    /**
     * Set up the tinting for the input Drawable.
     */
    public static void applyTint(Drawable drawable, DateGate tintInfo,
                                 int[] state) {

        int[] drawableState = drawable.getState();
        // mutate returning the same object means the drawable can be changed without touching
        // shared state; otherwise only a debug line is logged and nothing is tinted.
        if (drawable.mutate() == drawable) {
            // reset the state so that the tint of a layered drawable is refreshed
            if (drawable instanceof LayerDrawable && drawable.isStateful()) {
                // Setting an empty state and then the original one makes a stateful LayerDrawable
                // recompute its layers.
                drawable.setState(new int[0]);
                drawable.setState(drawableState);
            }

            boolean hasTintList = tintInfo.hasTintList;
            // With neither a tint list nor a tint mode, any existing filter is cleared.
            if (!hasTintList && !tintInfo.hasTintMode) {
                drawable.clearColorFilter();
                return;
            }

            ColorStateList tintList = hasTintList
                    ? (ColorStateList) tintInfo.tintList : null;
            PorterDuff.Mode mode = tintInfo.hasTintMode
                    ? (PorterDuff.Mode) tintInfo.tintMode : ResourceManager.DEFAULT_MODE;

            // The color comes from the tint list for the given state, defaulting to 0; a missing
            // list or mode sets a null filter.
            drawable.setColorFilter(tintList != null && mode != null
                    ? ResourceManager.getColorFilter(tintList.getColorForState(state, 0), mode)
                    : null);
            return;
        }
        // If the mutate() call failed then this is a shared instance
        Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
    }
   }

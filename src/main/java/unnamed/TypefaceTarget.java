package unnamed;

import android.graphics.Typeface;

/**
 * Told when a requested typeface has been loaded.
 */
public interface TypefaceTarget {
    void onTypefaceReady(Typeface typeface);
}

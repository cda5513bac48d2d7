package unnamed;

import android.content.Context;

/**
 * Loads the emoji font in the background for the given context.
 */
public final class EmojiBackgroundLoader {
    public final Context context;

    public EmojiBackgroundLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}

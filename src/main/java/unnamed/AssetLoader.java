package unnamed;

import android.content.Context;

/** Loads the app's assets through a context. */
public final class AssetLoader {
    public final Context context;

    public AssetLoader(Context context) {
        this.context = context;
    }
}

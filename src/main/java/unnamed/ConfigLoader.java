package unnamed;

import android.content.Context;

import androidx.media3.common.util.NetworkTypeObserver;

/** The observer of the device's network type. */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    public static NetworkTypeObserver getInstance(Context context) {
        return NetworkTypeObserver.getInstance(context);
    }
}

/*
 * Static helpers over the platform broadcast API. One turns on identity sharing in a
 * BroadcastOptions and returns the result, and the other sends an intent with a null receiver
 * permission and an options bundle.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BroadcastUtils {
    public static BroadcastOptions enableIdentitySharing(BroadcastOptions broadcastOptions) {
        return broadcastOptions.setShareIdentityEnabled(true);
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle bundle) {
        context.sendBroadcast(intent, null, bundle);
    }
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers broadcast receivers with the export flag that API 33 and later require. Older
 * versions take the receiver without flags.
 */
public final class IntCheck {

    private IntCheck() {
    }

    /**
     * @param flags Context.RECEIVER_EXPORTED (2) or Context.RECEIVER_NOT_EXPORTED (4)
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, int flags) {
        if (Build.VERSION.SDK_INT >= 33) {
            return context.registerReceiver(receiver, filter, permission, null, flags);
        }
        return context.registerReceiver(receiver, filter, permission, null);
    }
}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Told when the notification setting changes: the running music service sets its notification up again. */
public final class NotificationPrefReceiver extends BroadcastReceiver {
    public final int kind;

    public NotificationPrefReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LoggerFactory.musicService != null) {
            LoggerFactory.musicService.setupNotification();
            LoggerFactory.musicService.updateNotification();
        }
    }
}

package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle;
import androidx.media.app.NotificationCompat.MediaStyle;

/**
 * The parts of a notification as TaskRunnable4 sets them (icon, delete intent and compact view in
 * notification, as on a platform Notification); build() makes the notification of the channel.
 */
public final class NotificationParams {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    public String category;
    public int priority;
    public int visibility;
    public RemoteViews bigContentView;
    public int mediaStyle;
    public MediaSessionCompat mediaSession;

    public NotificationParams(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Style 2 keeps custom layouts inside the media frame; any other style is the plain media style. */
    public void setMediaStyle(int style, MediaSessionCompat session) {
        this.mediaStyle = style;
        this.mediaSession = session;
    }

    public Notification build() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setCategory(category)
                .setPriority(priority)
                .setVisibility(visibility)
                .setShowWhen(false);
        if (notification.contentView != null) {
            builder.setCustomContentView(notification.contentView);
        }
        if (bigContentView != null) {
            builder.setCustomBigContentView(bigContentView);
        }
        if (mediaSession != null) {
            MediaStyle style = mediaStyle == 2 ? new DecoratedMediaCustomViewStyle() : new MediaStyle();
            builder.setStyle(style.setMediaSession(mediaSession.getSessionToken()));
        }
        return builder.build();
    }
}

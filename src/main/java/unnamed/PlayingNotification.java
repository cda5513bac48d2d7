/*
 * Builds and shows the music service's media notification and keeps the service's foreground state
 * in step with playback. init must run before anything is shown, because on API 26 and later it
 * creates the low-importance channel that every builder posts to. update only hands the work to
 * the main thread, and the posted task ends in updateNotification, whose artwork becomes the large
 * icon. stop and updateNotification share the instance lock and the stopped flag, so a redraw
 * arriving after stop returns without putting the notification back.
 */
package unnamed;
import com.calvirio.ra_meter.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calvirio.hifiapps.player.MusicService;

/**
 * The music service's notification. update() gathers the current song, the intents and the
 * artwork (DelayedRedraw case 0), then updateNotification shows it: in the foreground while
 * playing, as a plain notification while paused.
 */
public abstract class PlayingNotification {
    /**
     * Used both when init creates the channel and by every builder, so the two uses must name the
     * same channel.
     */
    public static final String CHANNEL_ID = "cvplayer_notification";
    /**
     * The same id goes to startForeground and to cancel, so stop removes the notification that
     * updateNotification posted.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * Held as Object and cast to MusicService at each use, so that cast fails if anything else is
     * stored here.
     */
    public Object service;
    public NotificationManager notificationManager;
    /**
     * Once set, updateNotification does nothing, and nothing shown here clears the flag again.
     */
    public boolean stopped;
    public Song currentTrack;
    public String displayTitle;
    public int iconRes;
    public PendingIntent contentIntent;
    public PendingIntent quitIntent;

    public synchronized void init() {
        if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Player", NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void update() {
        // the player's state is read on the main thread, the player's thread
        ((MusicService) service).postOnMain(new DelayedRedraw(0, this));
    }

    public synchronized void stop() {
        stopped = true;
        ((MusicService) service).stopForeground(true);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /** the transport actions shown; the compact view shows the given action indices */
    public abstract int[] compactActions();

    public PendingIntent serviceAction(String action) {
        MusicService musicService = (MusicService) service;
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(musicService, MusicService.class));
        // Using the action's hash as the request code gives each transport action its own pending
        // intent; FLAG_IMMUTABLE is required for pending intents from API 31 on.
        return PendingIntent.getService(musicService, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    public synchronized void updateNotification(Bitmap artwork) {
        if (stopped) {
            return;
        }
        MusicService musicService = (MusicService) service;
        // Read once, so the ongoing flag, the play/pause label and the foreground step below all
        // agree.
        boolean playing = musicService.player.isPlaying2();
        // Indices from compactActions count the actions in the order they are added (0 previous, 1
        // play/pause, 2 next). The notification can be swiped away only while paused, and that
        // sends quitIntent.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(musicService, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_song_note_icon)
                .setLargeIcon(artwork)
                .setContentTitle(displayTitle)
                .setContentText(currentTrack.artist)
                .setSubText(currentTrack.album)
                .setContentIntent(contentIntent)
                .setDeleteIntent(quitIntent)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setShowWhen(false)
                .setOngoing(playing)
                .addAction(android.R.drawable.ic_media_previous, "Previous", serviceAction("com.calvirio.hifiapps.rewind"))
                .addAction(iconRes, playing ? "Pause" : "Play", serviceAction("com.calvirio.hifiapps.togglepause"))
                .addAction(android.R.drawable.ic_media_next, "Next", serviceAction("com.calvirio.hifiapps.skip"))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(musicService.mediaSessionManager.getSessionToken())
                        .setShowActionsInCompactView(compactActions()));
        Notification notification = builder.build();
        // A service started by a media button must enter the foreground; while paused it leaves it
        // again and the notification stays.
        if (Build.VERSION.SDK_INT >= 29) {
            musicService.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            musicService.startForeground(NOTIFICATION_ID, notification);
        }
        if (!playing) {
            musicService.stopForeground(false);
        }
    }
}

package unnamed;
import com.calvirio.ra_meter.R;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import com.calvirio.hifiapps.player.MusicService;

/**
 * The graphic player notification: TaskRunnable4's default case fills the compact and the
 * expanded layout (cvp_notification, cvp_notification_big) and builds the notification, then
 * applyArtwork puts the cover into both layouts and shows it.
 */
public final class PlayingNotificationImpl extends PlayingNotification {
    public MediaSessionCompat mediaSession;
    public RemoteViews smallView;
    public RemoteViews bigView;
    public Notification builtNotification;

    /** TaskRunnable4's default case builds the notification on the main thread. */
    @Override
    public void update() {
        ((MusicService) service).postOnMain(new TaskRunnable4(29, this));
    }

    @Override
    public int[] compactActions() {
        return new int[]{0, 1, 2};
    }

    /** A service intent for the action, sent to component or else to the music service. */
    public static PendingIntent createAction(MusicService service, String action, ComponentName component) {
        Intent intent = new Intent(action);
        intent.setComponent(component != null ? component : new ComponentName(service, MusicService.class));
        return PendingIntent.getService(service, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** Binds the transport buttons of both layouts and shows pause while playing, play else. */
    public void updateRemoteViews(RemoteViews small, RemoteViews big) {
        MusicService musicService = (MusicService) service;
        int playPauseIcon = musicService.player.isPlaying2() ? R.drawable.ic_pause_black_24dp : R.drawable.arrow_right;
        for (RemoteViews views : new RemoteViews[]{small, big}) {
            views.setImageViewResource(ViewIds.cvpn_action_play_pause, playPauseIcon);
            views.setOnClickPendingIntent(ViewIds.cvpn_action_prev, createAction(musicService, "com.calvirio.hifiapps.rewind", null));
            views.setOnClickPendingIntent(ViewIds.cvpn_action_play_pause, createAction(musicService, "com.calvirio.hifiapps.togglepause", null));
            views.setOnClickPendingIntent(ViewIds.cvpn_action_next, createAction(musicService, "com.calvirio.hifiapps.skip", null));
            views.setOnClickPendingIntent(ViewIds.cvpn_action_quit, createAction(musicService, "com.calvirio.hifiapps.quitservice", null));
        }
    }

    /** Puts the cover (the note icon without one) into both layouts and shows the notification. */
    public synchronized void applyArtwork(Bitmap artwork) {
        if (stopped || builtNotification == null) {
            return;
        }
        for (RemoteViews views : new RemoteViews[]{smallView, bigView}) {
            if (artwork != null) {
                views.setImageViewBitmap(ViewIds.cvpn_image, artwork);
            } else {
                views.setImageViewResource(ViewIds.cvpn_image, R.drawable.ic_song_note_icon);
            }
        }
        MusicService musicService = (MusicService) service;
        if (Build.VERSION.SDK_INT >= 29) {
            musicService.startForeground(NOTIFICATION_ID, builtNotification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            musicService.startForeground(NOTIFICATION_ID, builtNotification);
        }
        if (!musicService.player.isPlaying2()) {
            musicService.stopForeground(false);
        }
    }
}

/*
 * Listens to a media3 player for a MultiPlayer, whose delegate is the player and whose sink is a
 * weak reference to a Context used for toasts and error logs. Changes in playing and playback
 * state only show toasts. A media item change is passed on to the running MusicService. A player
 * error becomes a text report of its cause and the current item, which is logged with the status
 * of ConvolutionProcessor2.mainStats.
 */
package unnamed;

import android.content.Context;

import com.calvirio.hifiapps.player.MusicService;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class PlayerListener implements Player.Listener {
    public final MultiPlayer holder;

    public PlayerListener(MultiPlayer holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void onIsPlayingChanged(boolean playing) {
        // The context behind sink may already have been cleared, in which case get() passes null
        // to the toast helper.
        GuiUtil.showDebugToast((Context) ((WeakReference) holder.sink).get(), "ExoPlayer onIsPlayingChanged -> "+(playing ? "PLAYING" : "NOT playing"));
    }

    @Override
    public void onMediaItemTransition(MediaItem item, int reason) {
        final MultiPlayer multiPlayer = holder;
        // Codes 0 to 3 match the media3 transition reasons, and any other value is labelled with
        // its raw number.
        String reasonStr = reason == 0 ? "REPEAT" :
                reason == 1 ? "AUTO" :
                        reason == 2 ? "SEEK" :
                                reason == 3 ? "PLAYLIST_CHANGED" : "unknwon.id="+reason;
        // MusicService.instance is read at call time, and if it holds no service or onTrackChanged
        // throws, the exception is caught and logged instead of escaping the player callback.
        try {
            final MusicService service = (MusicService) MusicService.instance.get();
            service.onTrackChanged((ExoPlayer) multiPlayer.delegate, "by onMediaItemTransition:"+reasonStr);
        } catch (Exception e) {
            FileUtils.logError((Context) ((WeakReference) multiPlayer.sink).get(), "MultiPlayer", "40975 onMediaItemTransition(" + reasonStr + ")", e);
        }
    }

    @Override
    public void onPlaybackStateChanged(final int state) {
        final MultiPlayer holder = this.holder;
        final Player player = (Player) holder.delegate;
        Reference appContext = (WeakReference) holder.sink;
        // States 1 to 4 are media3's idle, buffering, ready and ended, and only buffering uses the
        // long toast instead of the debug toast.
        switch(state) {
            case 1: {
                GuiUtil.showDebugToast((Context) appContext.get(),"ExoPlayer idle!");
                break;
            }
            case 2: {
                GuiUtil.showToastLong((Context) appContext.get(),"ExoPlayer buffering!");
                break;
            }
            case 3: {
                GuiUtil.showDebugToast((Context) appContext.get(),"ExoPlayer ready! Pos " + player.getCurrentPosition() + " of " + player.getDuration()+" ms");
                break;
            }
            case 4: {
                GuiUtil.showDebugToast((Context) appContext.get(),"ExoPlayer state ended!");
                break;
            }
            default: {
                GuiUtil.showDebugToast((Context) appContext.get(),"ExoPlayer onPlaybackStateChanged " + state);
            }
        }
    }

    public void onPlayerEvent() {
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        final MultiPlayer holder = this.holder;
        final Player delegate = (Player) holder.delegate;
        Reference sink = (WeakReference) holder.sink;
        String result = "";
        try {
            Throwable thr = error.getCause();
            // InvalidResponseCodeException is itself an HttpDataSourceException, so it is tested
            // inside this branch to report the HTTP status code, while other HTTP failures report
            // their nested cause.
            if (thr instanceof HttpDataSource.HttpDataSourceException) {
                HttpDataSource.HttpDataSourceException he1 = (HttpDataSource.HttpDataSourceException) thr;
                if (thr instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException he = (HttpDataSource.InvalidResponseCodeException) thr;
                    result = "\nCause is Invalid Response Code:";
                    result += "\n" + he.responseCode;
                } else {
                    result = "\nHttp error cause: " + he1.getCause();
                }
            } else {
                result = "\nCause: " +  error.getCause();
            }
            result += "\nCurrent media item index: " + delegate.getCurrentMediaItemIndex();
            // With no current media item this line throws, and the catch below appends the
            // exception message to the result built so far.
            result += "\nTitle: " + delegate.getCurrentMediaItem().mediaMetadata.title;
        } catch (Exception e) {
            FileUtils.logError((Context) sink.get(), "MultiPlayer", "47434 ", e);
            result += "\nSystem message: " + e.getMessage();
        }
        sink.get();
        final ConvolutionStats stats = ConvolutionProcessor2.mainStats;
        // Logged with a null throwable because the report is carried in the message text, and a
        // missing mainStats shows as =NULL.
        FileUtils.logError((Context) sink.get(), "MultiPlayer", "47445 onPlayerError(" + error + ") result=" + result +" lastRealtimeConvLog=" + (stats == null ? "=NULL" : stats.describeStatus()), null);
    }
}

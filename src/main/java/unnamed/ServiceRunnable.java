package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.calvirio.hifiapps.player.MusicService;

/**
 * Music service work handed to the main thread: kind 0 pauses the player, kind 1 publishes the
 * playback state to the media session; an action without caller runs the service's own handling
 * of that broadcast, one with a caller sends the generic music broadcast.
 */
public final class ServiceRunnable implements Runnable {
    public final MusicService service;
    public final int kind;
    public final String action;
    public final String caller;

    public ServiceRunnable(MusicService service, int kind) {
        this.service = service;
        this.kind = kind;
        this.action = null;
        this.caller = null;
    }

    public ServiceRunnable(MusicService service, String action, String caller) {
        this.service = service;
        this.kind = caller == null ? 2 : 3;
        this.action = action;
        this.caller = caller;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // the pause of quit() runs after onDestroy has released the player
                if (service.player != null && service.player.isPlaying2()) {
                    ((ExoPlayer) service.player.delegate).setPlayWhenReady(false);
                    service.broadcastAndNotify("com.calvirio.hifiapps.playstatechanged", "pause");
                }
                break;
            case 1:
                service.pushPlaybackState();
                break;
            case 2:
                service.handleBroadcast(action);
                break;
            default:
                service.sendPlayerStateBroadcast(action);
        }
    }
}

/*
 * Holds the playback state kept for one MusicService; the constructor stores the service and makes
 * a DelegatingListener built from it the engine.
 */
package unnamed;

import android.os.Handler;

import com.calvirio.hifiapps.player.MusicService;

public final class PlaybackController
{
    public Handler handler;
    public final MusicService service;
    public boolean paused;
    public Converter engine;
    public int retryCount;
    public long lastPosition;
    public PlaybackState4 playbackState;

    public PlaybackController(MusicService svc)
    {
        this.service = svc;
        this.engine = new DelegatingListener(7, svc);
    }
}

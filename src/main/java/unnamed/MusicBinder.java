package unnamed;

import android.os.Binder;

import com.calvirio.hifiapps.player.MusicService;

/** Binder of the music service: clients in this process reach the service itself through it. */
public final class MusicBinder extends Binder {
    public final MusicService service;

    public MusicBinder(MusicService service) {
        this.service = service;
    }
}

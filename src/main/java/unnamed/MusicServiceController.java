package unnamed;

import android.os.Handler;

import com.calvirio.hifiapps.player.MusicService;

/**
 * Adds nothing to MusicServiceBase; every argument goes straight to its constructor.
 */
public final class MusicServiceController extends MusicServiceBase {

    public MusicServiceController(MusicService service, Converter converter, Handler handler, PlayerEventListener2 pel, ServiceCallback cb) {
        super(service, converter, handler, pel, cb);
    }
}

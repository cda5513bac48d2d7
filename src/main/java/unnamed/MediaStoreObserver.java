package unnamed;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.calvirio.hifiapps.player.MusicService;

/**
 * Watches the MediaStore. A burst of changes is gathered for half a second, then the service
 * tells its listeners that the media store (and so the song lists) changed.
 */
public final class MediaStoreObserver extends ContentObserver implements Runnable {
    public final MusicService service;
    public final Handler handler;

    public MediaStoreObserver(MusicService service, Handler handler) {
        super(handler);
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, 500L);
    }

    @Override
    public void run() {
        service.broadcastAction("com.calvirio.hifiapps.mediastorechanged", "MediaStoreObserver");
    }
}

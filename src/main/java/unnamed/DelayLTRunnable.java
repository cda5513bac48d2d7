package unnamed;

import android.os.Handler;

import com.calvirio.hifiapps.player.MusicService;

/**
 * Saves the position after seeking: posted with a delay on the playback handler, it hands the
 * work (TaskRunnable4 case 26) to the main thread, where the player lives.
 */
public final class DelayLTRunnable implements Runnable {
    public final MusicService service;
    public final Handler handler;
    public final int what;
    public final boolean repeat;

    public DelayLTRunnable(MusicService service, Handler handler, int what, boolean repeat) {
        this.service = service;
        this.handler = handler;
        this.what = what;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        service.postOnMain(new TaskRunnable4(26, (Object) this));
    }
}

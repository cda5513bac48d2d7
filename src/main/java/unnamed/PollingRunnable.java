/*
 * Mode 0 polls a SongPlayingDialog every 500 ms on the calling thread for as long as progress
 * updating is on. When the dialog's countdown has run out, it posts a mode 1 run to the main
 * looper. Any other mode reads the player position and passes it to the dialog on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.calvirio.hifiapps.player.MusicService;

public final class PollingRunnable implements Runnable {
    public final int mode;
    public final SongPlayingDialog dialog;

    public PollingRunnable(SongPlayingDialog songPlayingDialog, int i) {
        this.mode = i;
        this.dialog = songPlayingDialog;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        SongPlayingDialog dialog = this.dialog;
        switch (mode) {
            case 0:
                while (dialog.isProgressUpdating) {
                    // An interrupt only cuts the sleep short; the loop keeps running until
                    // isProgressUpdating is false.
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                    }
                    // seekPositionMillis drops by one each tick, and the tick is skipped while its
                    // old value is positive. A value of 2 suppresses two updates; the third tick
                    // posts.
                    if (dialog.seekPositionMillis-- > 0) {
                        continue;
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new PollingRunnable(dialog, 1));
                }
                return;
            default:
                MusicService musicService = LoggerFactory.musicService;
                // A position of -1 means there is no running service.
                int currentPositionInMsec = (int) (musicService != null ? musicService.player.getPositionMs() : -1L);
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(
                            new DispatchRunnable2(dialog, currentPositionInMsec, 1));
                }
                return;
        }
    }
}

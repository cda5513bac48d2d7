package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvirio.hifiapps.CVPlayerActivity;

/**
 * The player screens' receiver of the music service's broadcasts; kind tells the target: 0 the
 * player's now-playing bar, 1 the player's song lists (media store changed), 2 the queue dialog's
 * list, 3 a convolution message for the now-playing dialog, 4 the now-playing dialog's song, 5 the
 * queue dialog's start/pause toggle.
 */
public final class QueueReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public QueueReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                ((CVPlayerActivity) target).updateNowPlaying();
                break;
            case 1:
                ((CVPlayerActivity) target).reloadFragments();
                break;
            case 2: {
                CVPQueueDialogFragment dialog = (CVPQueueDialogFragment) target;
                dialog.queueAdapter.refresh();
                break;
            }
            case 3: {
                String message = intent.getStringExtra("message");
                if (message != null) {
                    GuiUtil.showToastLong(context, message);
                }
                break;
            }
            case 4:
                if (!"com.calvirio.hifiapps.debug".equals(intent.getAction())) {
                    ((SongPlayingDialog) target).updateSongInfo();
                }
                break;
            default: {
                CVPQueueDialogFragment dialog = (CVPQueueDialogFragment) target;
                // isViewCreated keeps the toggle's listener from acting on this change
                dialog.isViewCreated = true;
                if (LoggerFactory.isPlaying()) {
                    dialog.startPauseToggleGroup.check(ViewIds.buttonCVPQ_startPause);
                } else {
                    dialog.startPauseToggleGroup.uncheck(ViewIds.buttonCVPQ_startPause);
                }
                dialog.isViewCreated = false;
                dialog.queueAdapter.notifyDataSetChanged();
            }
        }
    }
}

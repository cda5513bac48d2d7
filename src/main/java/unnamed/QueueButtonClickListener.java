/*
 * Dispatches the queue dialog's buttons by kind. The debug message box reads the connected music
 * service's fields directly. The close path pops the parent fragment manager's back stack.
 */
package unnamed;

import android.view.View;

import com.calvirio.hifiapps.player.MusicService;

/** Buttons of the queue dialog: 0 shows the player's state (debug builds), 1 updates the list, 2 closes. */
public final class QueueButtonClickListener implements View.OnClickListener {
    public final CVPQueueDialogFragment dialog;
    public final int kind;

    public QueueButtonClickListener(CVPQueueDialogFragment dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The service is null while it is not connected, so it is checked before any of
                // its fields are read.
                MusicService service = LoggerFactory.musicService;
                String state = service == null ? "MusicService not connected"
                        : "queuePosition=" + service.queuePosition + " repeat=" + service.repeatMode + " shuffle="
                        + service.shuffleMode + "\n" + service.player.describeState();
                GuiUtil.showMessageBoxOnUiThread(dialog.requireActivity(), "Debug", state);
                break;
            }
            case 1:
                dialog.queueAdapter.refresh();
                break;
            // Any kind other than 0 and 1 closes the dialog.
            default:
                dialog.getParentFragmentManager().popBackStack();
        }
    }
}

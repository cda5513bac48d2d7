package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog window of the player's fragments when they are shown as dialogs: kind 0 one playlist, 1
 * the queue, 2 all playlists.
 */
public final class QueueDialog extends AppCompatDialog {
    public final int kind;

    public QueueDialog(Context context, int theme, int kind) {
        super(context, theme);
        this.kind = kind;
        setCanceledOnTouchOutside(true);
    }
}

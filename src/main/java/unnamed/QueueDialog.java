package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog window of fragments shown as dialogs: kind 0 one playlist, 1 the player's queue, 2 all
 * playlists, 3 the DRC optimizer, 4 the equalizer definition.
 */
public final class QueueDialog extends AppCompatDialog {
    public final int kind;

    public QueueDialog(Context context, int theme, int kind) {
        super(context, theme);
        this.kind = kind;
        setCanceledOnTouchOutside(true);
    }
}

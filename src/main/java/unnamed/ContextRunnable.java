package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * A message for the user, posted to the main thread. Kind 1: the chosen microphone could not be
 * selected, recording goes on with the system's default input.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Toast.makeText(context, AudioUtil2.pickLocalized(
                    "The selected microphone could not be used; recording uses the default input.",
                    "Das gewählte Mikrofon konnte nicht benutzt werden; die Aufnahme nutzt den Standard-Eingang."),
                    Toast.LENGTH_LONG).show();
        }
    }
}

package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calvirio.hifiapps.player.MediaButtonIntentReceiver;

/**
 * Turns a counted series of headset clicks (message 2, arg1 = clicks, obj = context) into one
 * command: one click toggles pause, two skip, three go back.
 */
public final class MediaHandler extends Handler {
    public MediaHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            String command = msg.arg1 == 1 ? "com.calvirio.hifiapps.togglepause"
                    : msg.arg1 == 2 ? "com.calvirio.hifiapps.skip"
                    : msg.arg1 == 3 ? "com.calvirio.hifiapps.rewind" : null;
            if (command != null) {
                MediaButtonIntentReceiver.startPlayerService((Context) msg.obj, command);
            }
        }
        if (!hasMessages(2) && MediaButtonIntentReceiver.wakeLock != null && MediaButtonIntentReceiver.wakeLock.isHeld()) {
            MediaButtonIntentReceiver.wakeLock.release();
        }
    }
}

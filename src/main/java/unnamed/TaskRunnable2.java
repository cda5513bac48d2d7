/*
 * Runs one of two jobs chosen by kind. Kind 0 treats the target as a ValueHolder and passes arg to
 * its secondary listener's onAudioPositionAdvanced. Any other kind treats the target as a
 * MediaSessionCallback and seeks its service.
 */
package unnamed;

import com.calvirio.hifiapps.player.MusicService;

public final class TaskRunnable2 implements Runnable {
    public final Object target;
    public final int kind;
    public final long arg;

    public TaskRunnable2(Object paramPlayer2, long paramLong, int paramInt) {
        this.kind = paramInt;
        this.target = paramPlayer2;
        this.arg = paramLong;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The target is typed as Object, so pairing kind 0 with a target of another type
                // fails here with ClassCastException.
                PlayerEventListener2 player = (PlayerEventListener2) ((ValueHolder) this.target).secondary;
                player.onAudioPositionAdvanced(this.arg);
                return;
            }
            default: {
                // The (int) cast keeps only the low 32 bits, so values outside the int range wrap;
                // for example, 4294967296 becomes 0.
                int msgId = (int) this.arg;
                MusicService service = ((MediaSessionCallback) this.target).service;

                service.seek2(msgId);
                return;
            }
        }
    }
}

/*
 * Lets one Runnable class perform several small actions, chosen by a kind code and applied to a
 * target object with an int argument. The actions are: reporting an audio session id to a player
 * listener, updating a song dialog's seek bar and labels, toggling a measurement view's highlight
 * colour, or setting a TextView background colour.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import com.calvirio.hifiapps.GuidedMeasurementActivity;

public final class DispatchRunnable2 implements Runnable {
    /**
     * There is no case for 2, so 2 and any other unlisted value fall to the default branch, which
     * treats target as a TextView and arg as a colour.
     */
    public final int kind;
    public final Object target;
    public final int arg;

    @Override
    public final void run() {
        int kind = this.kind;
        int arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                PlayerEventListener2 listener = (PlayerEventListener2) ((ValueHolder) target).secondary;
                String key = AudioUtil3.tag;
                listener.onAudioSessionId(arg);
                break;
            case 1:
                SongPlayingDialog dialog = (SongPlayingDialog) target;
                // Any exception is swallowed, so a failed update can leave the dialog partly
                // updated but never throws out of run().
                try {
                    // arg is in milliseconds. For example, 125400 gives 125 seconds, which moves
                    // the seek bar only when it lies within 0 to max. The three labels are written
                    // regardless, so the remaining figure can go negative.
                    int seconds = arg / 1000;
                    int max = dialog.progressSeekBar.getMax();
                    if (seconds >= 0 && seconds <= max) {
                        dialog.progressSeekBar.setProgress(seconds);
                    }
                    dialog.seekTextLeft.setText("Pos. " + seconds);
                    dialog.seekTextMiddleLeft.setText(AudioUtil2.pickLocalized(" of ", " von ") + max);
                    dialog.seekTextRight.setText(AudioUtil2.pickLocalized(" remain ", " Rest ") + (max - seconds));
                } catch (Exception e) {
                }
                break;
            case 3:
                GuidedMeasurementActivity activity = (GuidedMeasurementActivity) target;
                // Alternates the highlight colour on each step
                activity.currentView.setBackgroundColor(arg % 2 == 0 ? Color.GREEN : Color.LTGRAY);
                break;
            default:
                ((TextView) target).setBackgroundColor(arg);
                break;
        }
    }

    public DispatchRunnable2(Object target, int arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
}

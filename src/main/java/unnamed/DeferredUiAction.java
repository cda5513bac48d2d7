package unnamed;

import java.util.Vector;

/**
 * A step of a playback loop that has to run on the main thread; kind picks it:
 * 0: the generator's loop (TaskRunnable4.playWaveform) ended its waves: target is the
 *    AudioTrackManager, arg the SignalMixer. The screen that drives the generators is told the
 *    settings that were played, the start positions of the played waves (the manager's playlist,
 *    frames per channel) and the position where playback ended (value).
 * 2: the DRC mix player (TaskRunnable4 case 17) wrote a chunk: target is the DrcMixDialog, arg
 *    an underrun message or null, value the time of the write. The message is shown, the time
 *    kept and the play cursor moved.
 */
public final class DeferredUiAction implements Runnable {
    public final Object target;
    public final Object arg;
    public final long value;
    public final int kind;

    public DeferredUiAction(Object target, Object arg, long value, int kind) {
        this.target = target;
        this.arg = arg;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            DrcMixDialog dialog = (DrcMixDialog) target;
            if (arg != null) {
                dialog.errorText.setText((String) arg);
            }
            dialog.timestamp = value;
            dialog.drawCursor(true, true);
            return;
        }
        AudioTrackManager manager = (AudioTrackManager) target;
        Vector settings = new Vector();
        for (Object source : ((SignalMixer) arg).sources) {
            settings.add(((WaveGenerator) source).params);
        }
        manager.dataSource.onChannelsChanged(settings, manager.playlist, value);
    }
}

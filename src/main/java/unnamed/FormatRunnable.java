package unnamed;

/**
 * Passes an audio track format to the holder's PlayerEventListener2 (its secondary): kind 0 when
 * the track was set up, any other kind when it was released.
 */
public final class FormatRunnable implements Runnable {
    public final ValueHolder holder;
    public final FormatInfo format;
    public final int kind;

    public FormatRunnable(ValueHolder holder, FormatInfo format, int kind) {
        this.holder = holder;
        this.format = format;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerEventListener2 listener = (PlayerEventListener2) holder.secondary;
        if (kind == 0) {
            listener.onAudioTrackInitialized(format);
        } else {
            listener.onAudioTrackReleased(format);
        }
    }
}

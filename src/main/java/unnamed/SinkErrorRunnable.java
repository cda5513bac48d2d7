package unnamed;

/**
 * Passes an error to the holder's PlayerEventListener2 (its secondary): kind 0 a decoder error, any
 * other kind an audio sink error.
 */
public final class SinkErrorRunnable implements Runnable {
    public final ValueHolder holder;
    public final Exception error;
    public final int kind;

    public SinkErrorRunnable(ValueHolder holder, Exception error, int kind) {
        this.holder = holder;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlayerEventListener2 listener = (PlayerEventListener2) holder.secondary;
        if (kind == 0) {
            listener.onDecoderError(error);
        } else {
            listener.onSinkError(error);
        }
    }
}

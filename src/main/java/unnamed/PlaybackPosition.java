package unnamed;

import android.content.Context;

/**
 * A player's session state: its context, the holder of the audio session id and the messenger of
 * its playback thread (TaskRunnable4 case 18 renews the session id).
 */
public class PlaybackPosition {
    public final Context context;
    public final PlaybackHolder audioHolder;
    public final State playState;

    public PlaybackPosition(Context context, PlaybackHolder audioHolder, HandlerMessenger messenger) {
        this.context = context;
        this.audioHolder = audioHolder;
        this.playState = new State(messenger);
    }

    public static final class State {
        public final HandlerMessenger messenger;

        public State(HandlerMessenger messenger) {
            this.messenger = messenger;
        }
    }
}

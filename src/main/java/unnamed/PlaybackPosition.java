package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A player's session state: its context, the holder of the audio session id, the messenger of
 * its playback thread (TaskRunnable4 case 18 renews the session id), and the playback info the
 * application side shows. Updates from the playback thread (DispatchRunnable kind 23) are applied
 * once all pending operations are acknowledged; listeners are then told the new info.
 */
public class PlaybackPosition {
    public interface Listener {
        void onPlaybackInfoChanged(PlaybackState3 info, int changeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int windowIndex);
    }

    public final Context context;
    public final PlaybackHolder audioHolder;
    public final State playState;
    public final List sourceHolders = new ArrayList();
    public final PeriodInfo period = new PeriodInfo();
    public final ArrayList<Listener> listeners = new ArrayList<>();
    public PlaybackState3 playbackInfo;
    public int pendingOperationAcks;
    public boolean pendingDiscontinuity;
    public int pendingDiscontinuityReason;
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;

    public PlaybackPosition(Context context, PlaybackHolder audioHolder, HandlerMessenger messenger, PlaybackState3 playbackInfo) {
        this.context = context;
        this.audioHolder = audioHolder;
        this.playState = new State(messenger);
        this.playbackInfo = playbackInfo;
    }

    /** The window being played: the masked one while set, else the window of the current period (entries in playlist order). */
    public int getCurrentWindowIndex() {
        if (maskingWindowIndex != -1) {
            return maskingWindowIndex;
        }
        Object uid = playbackInfo.periodId.uid;
        for (int i = 0; i < sourceHolders.size(); i++) {
            if (((MediaSourceEntry) sourceHolders.get(i)).timeline.periods.containsKey(uid)) {
                return i;
            }
        }
        return 0;
    }

    public void updatePlaybackInfo(PlaybackState3 info, int changeReason, boolean positionDiscontinuity, int discontinuityReason, long discontinuityPositionUs, int windowIndex) {
        this.playbackInfo = info;
        for (Listener listener : listeners) {
            listener.onPlaybackInfoChanged(info, changeReason, positionDiscontinuity, discontinuityReason, discontinuityPositionUs, windowIndex);
        }
    }

    public static final class State {
        public final HandlerMessenger messenger;

        public State(HandlerMessenger messenger) {
            this.messenger = messenger;
        }
    }
}

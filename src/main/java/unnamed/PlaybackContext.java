package unnamed;

import android.util.SparseArray;

/** The event times of the events of one pass, by event key. */
public final class PlaybackContext {
    public final SparseArray eventTimes;

    public PlaybackContext(SparseArray eventTimes) {
        this.eventTimes = eventTimes;
    }
}

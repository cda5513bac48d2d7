package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One entry of the playing queue. The uid tells two entries of the same song apart; the player's
 * media items carry it as their tag, so a track change can be matched to its queue entry.
 */
public final class PlayingQueueItem {
    public static final AtomicLong counter = new AtomicLong(System.currentTimeMillis());

    public final Song song;
    public final String uidInQueue;

    public PlayingQueueItem(Song song) {
        this(song, "q" + counter.incrementAndGet());
    }

    public PlayingQueueItem(Song song, String uidInQueue) {
        this.song = song;
        this.uidInQueue = uidInQueue;
    }

    @Override
    public String toString() {
        return uidInQueue + ":" + song;
    }
}

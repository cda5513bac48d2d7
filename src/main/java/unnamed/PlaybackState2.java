/*
 * Playback view: playing and ready flags plus the current queue item.
 */
package unnamed;

public interface PlaybackState2 {
    boolean isPlaying();

    QueueItem getQueueItem();

    boolean isReady();
}

package unnamed;

/**
 * Told by an audio sink about its playback position, an underrun (buffer size, its duration and the
 * time since the last feed) and a new audio session id.
 */
public interface PositionListener {
    void onPositionUpdate(long position);

    void onAudioTrackPosition(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);

    void onSessionIdChanged(int sessionId);
}

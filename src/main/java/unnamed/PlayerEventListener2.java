/*
 * Listener for playback, decoder, audio track and sink events. Every method except three defaults
 * to a no-op, so an implementer overrides only the events it needs.
 */
package unnamed;

public interface PlayerEventListener2 {

    default void onAudioSessionId(int audioSessionId) {
    }

    default void onSkipSilenceEnabled(boolean skipSilenceEnabled) {
    }

    default void onVideoSizeChanged(VideoInfo size) {
    }

    default void onVideoInputFormatChanged(VideoInfo format) {
    }

    default void onAudioDecoderInitialized(DecoderStats counters) {
    }

    default void onAudioDecoderName(
            String decoderName) {
    }

    default void onAudioInputFormatChanged(
            TrackFormat format, ReuseEvaluation decoderReuseEvaluation){
    }

    default void onAudioDecoderReleased(DecoderStats counters) {
    }

    default void onAudioPositionAdvanced(long positionUs){
    }

    default void onAudioDecoderReady(
            long initializedTimestampMs, long initializationDurationMs, String decoderName){
    }

    default void onAudioAttributesChanged(AudioAttributesInfo audioAttributes){
    }

    default void onAudioTrackInitialized(FormatInfo audioTrackConfig) {
    }

    default void onAudioTrackReleased(FormatInfo audioTrackConfig) {
    }

    default void onMessage(String message) {
    }

    default void onStatus(PlayerStatus status) {
    }

    /**
     * This method and the next two have no default body, so every implementer must handle decoder
     * errors, sink errors and buffer underruns.
     */
    void onDecoderError(Exception exception);

    void onSinkError(Exception exception);

    void onBufferUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
}

package unnamed;

/**
 * Told by an audio sink about its state: skip silence toggled, errors, the audio track's format
 * set up and released, underrun, end of stream, stopped.
 */
public interface SinkListener {
    void onSkipSilenceChanged(boolean skipSilenceEnabled);

    void onAudioSinkError(Exception e);

    void onOutputFormatChanged(FormatInfo fmt);

    void onPlayoutFormat(FormatInfo fmt);

    void onUnderrun();

    void onAudioSinkEnded();

    void onStopped();
}

package unnamed;

import java.util.Vector;

/**
 * The screen that drives the generators and the audio output: it hands out the generator
 * settings (FrequencyGeneratorSettings) to play, and is told messages, output state and when
 * the played channels change.
 */
public interface AudioEventListener2 {
    /** The generator settings matching tag (all when null), for the given situation. */
    Vector createProcessors(String tag, Vector settings, int situation);

    void showToast(String message);

    /** Output device and playback state as text, e.g. "Playing on ...". */
    void setConnectionInfo(String info);

    void onChannelsChanged(Vector settings, Vector channels, long latency);
}

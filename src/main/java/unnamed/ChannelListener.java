package unnamed;

/**
 * Receives what a recording produces: the raw PCM of each read, and per channel the analysed
 * block and its meter values.
 */
public interface ChannelListener {
    /** A value other than 0 switches the A-weighting of the analysis on. */
    double getDelay();

    void onPcmData(short[] data);

    void onAudioBlock(double[] block, Channel channel);

    void onMeterLevel(double peak, double peakFrequency, double rms, double level, Channel channel);
}

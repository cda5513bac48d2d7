package unnamed;

/**
 * A realtime view that RealtimeActivity hands every analyzed block of the microphone input to.
 */
public interface MeterListener {
    /** peak in dB at peakFrequency (Hz); rms and level linear */
    void onMeterLevel(double peak, double peakFrequency, double rms, double level, Channel channel);

    /** spectrum in dB, one value per FFT bin */
    void onAudioBlock(double[] block, Channel channel);
}

package unnamed;

import java.io.Serializable;

/** One equalizer band of a sound configuration: centre frequency [Hz] and gain [dB]. */
public final class BandEntry implements Serializable {
    public final double freq;
    public double gain;

    public BandEntry(double freq, double gain) {
        this.freq = freq;
        this.gain = gain;
    }
}

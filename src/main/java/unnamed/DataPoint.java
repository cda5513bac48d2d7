package unnamed;

import java.io.Serializable;

/**
 * One peak or dip of one measurement in a band: its level relative to the measurement's
 * one-octave trend (dB) and its sharpness q (1 / width in Hz at 3 dB, 0 when unknown).
 */
public final class DataPoint implements Serializable {
    public final Measurement measurement;
    public final double value;
    public final double q;

    public DataPoint(Measurement measurement, double value, double q) {
        this.measurement = measurement;
        this.value = value;
        this.q = q;
    }
}

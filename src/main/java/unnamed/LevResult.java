package unnamed;

import java.io.Serializable;

/**
 * Listener envelopment of one measurement (Measurement.getLEV): mean compressed IR level in the
 * late window divided by the mean level in the direct-sound window.
 */
public final class LevResult implements Serializable {
    public double value;
}

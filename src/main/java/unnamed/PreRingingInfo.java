package unnamed;

import java.io.Serializable;

/** How audible the pre-ringing of a channel's filter is, as found by the optimization. */
public final class PreRingingInfo implements Serializable {
    /** Level of the pre-ringing [dB]. */
    public double levelDb;
    /** Cost of the pre-ringing in the optimization [dB]. */
    public double costDb;
    /** Level below which pre-ringing counts as inaudible [dB]. */
    public double thresholdDb;
    public double weight;
    /** Audibility: level above the threshold [dB]. */
    public double audibilityDb;
    /** Peak of the pre-ringing [dB]. */
    public double peak;
}

package unnamed;

import java.io.Serializable;

/** Per-channel pre-ringing data of a DRC folder (DrcPhaseCache.impulse). */
public final class ImpulseResponse implements Serializable {
    public PreRingingInfo preRingingInfo;
    /** Frequency response of the audible pre-ringing, one value per 1/24 octave. */
    public double[] rawResponse;
    /** Variation of the pre-ringing [dB], relative to -40 dB, one value per 1/24 octave. */
    public double[] tcLimitedResponse;
    /** Variation applied by the optimization [dB], one value per 1/24 octave. */
    public double[] variationDb;
}

package unnamed;

/**
 * Pre-ringing variation of one channel under optimization: the parameter values (one per band,
 * [dB]) of type param, spread by FilterBandSpec.applyVariation over the response points 0..lastIndex.
 */
public final class InvFirVariator {
    public int lastIndex;
    public ParamId param;
    public double[] values;
}

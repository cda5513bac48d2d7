package unnamed;

/** Reads the band values of a pre-ringing variation back from its 1/24 octave curve. */
public final class SpectrumUtil {
    private SpectrumUtil() {
    }

    /**
     * The inverse of FilterBandSpec.applyVariation: the value [dB] of each of the count bands, read
     * where that band's window peaks from ir.variationDb (frLength values, 1/24 octave) or, before
     * the first variation, from the pre-ringing the analysis measured (ir.rawResponse), kept within
     * N's range. Throws when the channel has neither.
     */
    public static double[] bandValues(ImpulseResponse ir, int count, int frLength) {
        double[] curve = ir.variationDb != null ? ir.variationDb : ir.rawResponse;
        if (curve == null) {
            throw new IllegalStateException("no pre-ringing variation to start from");
        }
        int lastIndex = frLength - 1;
        double[] values = new double[count];
        if (Math.abs(lastIndex - count) < 3) {
            System.arraycopy(curve, 0, values, 0, Math.min(count, curve.length));
            return values;
        }
        int segments = count + 1;
        int step = (lastIndex + 2) / segments;
        int start = Math.max(0, lastIndex / 2 - segments * step / 2);
        for (int p = 0; p < count; p++) {
            int peak = Math.min(curve.length - 1, p * step + start + step - 1);
            values[p] = Math.max(ParamId.N.minValue, Math.min(ParamId.N.maxValue, curve[peak]));
        }
        return values;
    }
}

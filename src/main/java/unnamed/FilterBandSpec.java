/*
 * Describes one parameter band by its type, its entry count and a min/max range. collectValues
 * flattens a Vector of these into a double[] of limits or sigmas. applyVariation builds a dB
 * variation curve for one channel. On first use it caches an InvFirVariator in the channel's
 * DrcPhaseCache, taking the length from the channel's first measurement. Each call then copies the
 * new values in, clamps them to the cached type's range, and spreads them with overlapping
 * squared-sine windows into cache.impulse.variationDb. Later calls on a cached channel keep the
 * param and array size fixed by the first call.
 */
package unnamed;

import android.content.Context;

import unnamed.Measurement.FRSMOO;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Vector;

public final class FilterBandSpec {
    public final ParamId type;
    public final int count;
    public final double minValue;
    public final double maxValue;

    public FilterBandSpec(ParamId type, int count) {
        this.type = type;
        // A negative count falls back to the type's default count.
        this.count = count < 0 ? type.defaultCount : count;
        this.minValue = type.minValue;
        this.maxValue = type.maxValue;
    }

    /**
     * The order of the two bounds does not matter, because min and max are sorted here. The count
     * is fixed at 1.
     */
    public FilterBandSpec(ParamId type, double param2, double param4) {
        this.type = type;
        this.count = 1;
        this.minValue = Math.min(param2, param4);
        this.maxValue = Math.max(param2, param4);
    }

    /**
     * valueKind 2 yields minValue, 3 yields maxValue and 4 yields the type's sigma. Kind 1
     * deliberately yields NaN. Any other kind also yields NaN but fails the assertion. Each spec
     * contributes count entries, doubled for type N, so an N spec with count 3 adds 6 values.
     */
    public static double[] collectValues(Vector specs, int valueKind) {
        Vector values = new Vector();

        for (Iterator iterator = specs.iterator(); iterator.hasNext(); ) {
            FilterBandSpec spec = (FilterBandSpec) iterator.next();
            int idx = 0;
            while (idx < (EnumSet.of(ParamId.N).contains(spec.type)
                    ? 2
                    : 1)
            ) {

                for (int i = 0; i < spec.count; ++i) {
                    double value = Double.NaN;

                    if (valueKind != 1) {
                        if (valueKind == 3) {
                            value = spec.maxValue;
                        } else if (valueKind == 2) {
                            value = spec.minValue;
                        } else if (valueKind == 4) {
                            value = spec.type.sigma;
                        }
                    }
                    // Kind 1 passes the assertion even though its value is NaN.
                    boolean condition = !Double.isNaN(value) || valueKind == 1;

                    AudioUtil2.checkAssertion(
                        "34674 _which="
                        + (valueKind != 1 ?
                            valueKind != 2 ?
                                valueKind != 3 ?
                                    valueKind != 4 ?
                                        "null" : "SIGMA_OF_TYP"
                                        : "P_MAX" : "P_MIN" : "") + ""
                                + spec,
                        condition
                    );

                    values.add(value);
                }
                ++idx;
            }
        }
        return AudioUtil2.toDoubleArray(values);
    }

    public void applyVariation(Context context,
                               OneDrcFolder drcFolder,
                               Channel channel,
                               double[] values,
                               int offset,
                               int length) {
        DrcPhaseCache cache = drcFolder.getOrCreateChannel(
            channel, false
        );
        // The variator is created once per cache. Its lastIndex and array size come from the first
        // call, so later length arguments must not exceed that size, or the arraycopy below throws
        // before the try block is reached.
        if (cache.variator == null) {
            InvFirVariator rf = new InvFirVariator();
            int frLength = ((Measurement) cache.measurements.get(0))
                .getFrLength(context, FRSMOO.OCT_24);
            rf.lastIndex = frLength - 1;
            rf.param = type;
            rf.values = new double[length];
            cache.variator = rf;
        }
        System.arraycopy(values, offset, (double[]) cache.variator.values, 0, length);
        InvFirVariator variator = cache.variator;
        ImpulseResponse preringing = cache.impulse;
        int lastIndex = variator.lastIndex;
        ParamId limits = (ParamId) variator.param;
        double[] parameters = (double[]) variator.values;
        try {
            // The output holds lastIndex + 1 entries, and that must be at least the number of
            // parameters.
            int outCount = lastIndex + 1;
            preringing.variationDb = new double[outCount];
            int paramCount = parameters.length;
            AudioUtil2.checkAssertion(
                "23710 cntOUT=" + outCount + " parmLen=" + paramCount,
                outCount >= paramCount
            );

            // clamp the parameters into the range allowed by the parameter type
            for (int i = 0; i < parameters.length; ++i) {
                double lower = limits.minValue;
                double upper = limits.maxValue;
                if (parameters[i] < lower) {
                    FileUtils.logErrorLimited(context, "InvFirVariator", "43895 parameters_dB[" + i + "]=" + parameters[i] + "" + lower, null, "43895", 5);
                    parameters[i] = lower;
                }
                if (parameters[i] > upper) {
                    FileUtils.logErrorLimited(context, "InvFirVariator", "43896 parameters_dB[" + i + "]=" + parameters[i] + "" + upper, null, "43896", 5);
                    parameters[i] = upper;
                }
            }

            // When the parameter count is within 2 of lastIndex, the values are copied directly
            // and the tail stays at the -40 floor. Example: with lastIndex 100 and 99 parameters,
            // entries 99 and 100 stay -40.
            if (Math.abs(lastIndex - paramCount) < 3) {
                Arrays.fill((double[]) preringing.variationDb, -40.0);
                System.arraycopy(parameters, 0, (double[]) preringing.variationDb, 0, paramCount);
                return;
            }

            // The parameters are spread over paramCount + 1 equal segments, centred on the output.
            // Example: with lastIndex 99 and 9 parameters, segments is 10 and step is 101/10 = 10.
            // start is max(0, 49 - 50) = 0 and curveLength is 20, so parameter p covers indices
            // p*10 to p*10+19.
            int segments = paramCount + 1;
            int step = (lastIndex + 2) / segments;
            int start = Math.max(0, lastIndex / 2 - segments * step / 2);
            int curveLength = step * 2;

            // squared-sine window spread over two steps
            double[] curve = new double[curveLength];
            for (int k = 0; k < curveLength; ++k) {
                // Windows two steps long that are one step apart overlap by half, and sin² + cos²
                // = 1, so neighbouring windows sum to a flat 1. The (k+1) offset makes the last
                // window entry exactly zero.
                double sin = Math.sin((k + 1) * 3.141592653589793 / curveLength);
                curve[k] = sin * sin;
            }

            // The curve is zeroed because the loop below accumulates into it, and the assertion
            // expects the sum to stay within 0..40 before the shift.
            Arrays.fill((double[]) preringing.variationDb, 0.0);
            for (int p = 0; p < paramCount; ++p) {
                for (int k = 0; k < curveLength; ++k) {
                    int target = p * step + (start + k);
                    // Window positions that fall outside the output array are dropped.
                    if (target >= 0) {
                        double[] data = (double[]) preringing.variationDb;
                        if (target < data.length) {
                            double mixed = MathUtil.weightedAdd(parameters[p], -40.0, curve[k], data[target]);
                            data[target] = mixed;
                            AudioUtil2.checkAssertion(
                                "46745 variation24_dB[" + start + "+" + k + "+" + p + "*" + step + "="
                                    + target + "]=" + ((double[]) preringing.variationDb)[target] + " curve[" + k + "]="
                                    + curve[k] + " parameters_dB[" + p + "]=" + parameters[p],
                                mixed < 40.01 && mixed > -0.01
                            );
                        }
                    }
                }
            }

            // Shifts every entry down by 40, so the final curve lies in -40..0 and points no
            // window reached end at -40.
            for (int q = 0; ; ++q) {
                double[] data = (double[]) preringing.variationDb;
                if (q >= data.length) {
                    return;
                }
                double shifted = data[q] + -40.0;
                data[q] = shifted;
                AudioUtil2.checkAssertion(
                    "46745 variation24_dB[" + q + "]=" + ((double[]) preringing.variationDb)[q],
                    shifted < 0.01 && shifted > -40.01
                );
            }
        } catch (Exception e) {
            // The log reports the array length and lastIndex. variationDb may be left partly
            // written.
            FileUtils.logError(context, "InvFirVariator", "54785 variation24_dB"
                    .concat((double[]) preringing.variationDb == null
                        ? "=NULL"
                        : "[" + ((double[]) preringing.variationDb).length + "] idxFrom=0 idxTo=" + lastIndex), e);
        }
    }
}

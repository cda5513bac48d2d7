/*
 * Checks that band values written over a curve by FilterBandSpec.applyVariation come back through
 * SpectrumUtil.bandValues. The round trip is tested for a long curve and for one barely longer
 * than the band count.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The optimizer's warm start reads back the pre-ringing band values a cycle spread over the curve. */
public class DrcWarmStartTest {

    private static double[] roundTrip(double[] bands, int frLength) {
        OneDrcFolder folder = new OneDrcFolder("base", "drc");
        DrcPhaseCache cache = folder.getOrCreateChannel(Channel.FL, true);
        InvFirVariator variator = new InvFirVariator();
        // The variator covers the whole curve, from index 0 up to frLength - 1.
        variator.lastIndex = frLength - 1;
        variator.param = ParamId.N;
        variator.values = new double[bands.length];
        cache.variator = variator;
        // Writes the bands into the FL channel's cache, whose impulse is read back on the next
        // line.
        new FilterBandSpec(ParamId.N, bands.length).applyVariation(null, folder, Channel.FL, bands, 0, bands.length);
        return SpectrumUtil.bandValues(cache.impulse, bands.length, frLength);
    }

    @Test
    public void bandsSpreadOverTheCurveAreReadBackAtTheirWindowPeaks() {
        double[] bands = {-10.0, -25.0, -3.0, -40.0};
        assertArrayEquals(bands, roundTrip(bands, 241), 1e-9);
    }

    @Test
    public void aCurveAsShortAsTheBandsHoldsThemDirectly() {
        double[] bands = {-1.0, -2.0, -3.0, -4.0, -5.0};
        // With seven points for five bands, the values are still read back exactly.
        assertArrayEquals(bands, roundTrip(bands, 7), 1e-9);
    }
}

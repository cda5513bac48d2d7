package unnamed;

import java.io.Serializable;

import unnamed.Measurement.FRSMOO;

/**
 * Smoothing of the measured response in the DRC calculation: a mode, and optionally a width in
 * octaves (frSmoothing) that overrides the mode's own width.
 */
public final class FrSettings implements Serializable {
    public FRSMOO smoothingMode = FRSMOO.OCT_24_DEFAULT_FOR_DRC;
    /** Width in octaves; NaN means the width of smoothingMode. */
    public double frSmoothing = Double.NaN;

    public FrSettings() {
    }

    public FrSettings(FrSettings other) {
        smoothingMode = other.smoothingMode;
        frSmoothing = other.frSmoothing;
    }

    /** Smoothing width in octaves. */
    public double smoothingValue() {
        return Double.isNaN(frSmoothing) ? smoothingMode.frsmooValue : frSmoothing;
    }

    /** Drops a width set by hand, so that the mode's width applies again. */
    public void recalculate() {
        frSmoothing = Double.NaN;
    }

    public String describeSmoothing() {
        return smoothingMode.getLabel() + String.format(java.util.Locale.ENGLISH, " (%.3f oct)", smoothingValue());
    }

    public String describe() {
        return describeSmoothing();
    }

    @Override
    public String toString() {
        return smoothingMode + " " + smoothingValue();
    }
}

/*
 * Holds a waterfall of frequency-response slices for a measurement request, with helpers to find
 * the highest dB value across slices and to build frequency-smoothed copies. getSmoothedSlices
 * returns the stored slices unchanged for OCT_24 with tdMode 1; otherwise it makes one new curve
 * per slice, averages each bin over its neighbours, records a maximum and copies, shares or omits
 * the phase according to tdMode. Any failure is logged, and whatever had been collected so far is
 * returned.
 */
package unnamed;

import android.content.Context;

import unnamed.Measurement.FRSMOO;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public final class Waterfall implements Serializable {
    public MeasurementRequest config;
    public double minValue = Double.NaN;
    public double maxValue = Double.NaN;
    public final Vector slices = new Vector();
    /** Ratio between neighbouring frequencies of a wavelet slice. */
    public double frequencyRatio;
    /** Time between neighbouring wavelet slices in ms. */
    public double timeStep;

    public Waterfall(MeasurementRequest config) {
        this.config = config.copy();
    }

    public static double maxSliceValue(Vector slices) {
        // With no slices, or only empty value arrays, the sentinel -999999.0 comes back; NaN
        // values never replace max because comparisons with NaN are false.
        double max = -999999.0D;
        Iterator iterator = slices.iterator();

        while (iterator.hasNext()) {
            MeasurementCurve slice = (MeasurementCurve) iterator.next();
            double[] values = slice.valueDb;
            int count = values.length;

            for (int k = 0; k < count; ++k) {
                double v = values[k];
                if (v > max) {
                    max = v;
                }
            }


        }

        return max;
    }

    public final Vector getSmoothedSlices(Context context, FRSMOO _frMode, int _tdMode, String _caller) {
        Vector result = new Vector();
        try {
            if (_frMode != FRSMOO.OCT_24 || _tdMode != 1) {
                // Any of bits 11 to 13 set in _tdMode (mask 14336) is rejected before any slice is
                // touched.
                if ((_tdMode & 14336) != 0) {
                    throw new IllegalArgumentException("37545 _tdMode=" + _tdMode + "" + OneDrcFolder.describeTdMode(_tdMode) + " nicht unterstuetzt, cepstrum() bzw. hilbertHD() sollte VOR der Fensterung erfolgen");
                } else {
                    // The whole loop holds the Measurement.class lock, so it runs one at a time
                    // with other code locking that class.
                    synchronized (Measurement.class) {
                        for (Iterator it = slices.iterator(); it.hasNext(); ) {
                            MeasurementCurve slice = (MeasurementCurve) it.next();
                            // The frequency array is shared with the source slice, not copied.
                            MeasurementCurve smoothed = new MeasurementCurve(slice.source, slice.time, slice.frequenciesHz.length, slice.sampleRate);
                            smoothed.frequenciesHz = slice.frequenciesHz;
                            result.add(smoothed);
                            int delta = 0;
                            // Half-width by mode: OCT_8 gives 1, OCT_3 and OCT_3_24PTS give 4,
                            // OCT_1 and OCT_1_24PTS give 12, the OCT_24 variants share the dB
                            // array and skip averaging, and any other mode keeps 0, so each bin
                            // averages only itself.
                            if (_frMode != FRSMOO.OCT_24 && _frMode != FRSMOO.OCT_24_DEFAULT_FOR_DRC) {
                                if (_frMode == FRSMOO.OCT_8) {
                                    delta = 1;
                                } else if (_frMode != FRSMOO.OCT_3 && _frMode != FRSMOO.OCT_3_24PTS) {
                                    if (_frMode == FRSMOO.OCT_1 || _frMode == FRSMOO.OCT_1_24PTS) {
                                        delta = 12;
                                    }
                                } else {
                                    delta = 4;
                                }
                            } else {
                                smoothed.valueDb = slice.valueDb;
                            }

                            int i = 0;

                            // Moving average over the neighbouring bins within +/- delta
                            while (_frMode != FRSMOO.OCT_24 && _frMode != FRSMOO.OCT_24_DEFAULT_FOR_DRC && i < slice.valueDb.length) {
                                double akk = 0.0D;
                                double cnt = 0.0D;

                                // The window is clipped at both ends: with delta 4 at i = 1, only
                                // indices 0 to 5 fall inside, so cnt is 6 on an array of at least
                                // six bins.
                                for (int j = -delta; j <= delta; ++j) {
                                    if (i + j >= 0 && i + j < slice.valueDb.length) {
                                        akk += slice.valueDb[i + j];
                                        ++cnt;
                                    }
                                }

                                smoothed.valueDb[i] = akk / cnt;
                                // cnt is at least 1 because j = 0 is always in range, so NaN here
                                // comes only from NaN or opposite infinite input values.
                                if (Double.isNaN(smoothed.valueDb[i])) {
                                    throw new IllegalArgumentException("" + smoothed.time + "" + i + " cnt=" + cnt + " DELTA=" + delta);
                                }

                                ++i;
                            }

                            double[] values = slice.valueDb;
                            int count = values.length;

                            // The maximum is taken over the original slice values, not the
                            // averaged ones.
                            for (int k = 0; k < count; ++k) {
                                double v = values[k];
                                if (Double.isNaN(smoothed.maxValue) || smoothed.maxValue < v) {
                                    smoothed.maxValue = v;
                                }
                            }

                            // tdMode 0 copies the phase and passes both arrays to wrapPhase, 1
                            // shares the source array, 999 leaves the phase unset, and any other
                            // value throws into the catch below.
                            if (_tdMode == 0) {
                                smoothed.valuePhase = new double[slice.valuePhase.length];
                                System.arraycopy(slice.valuePhase, 0, smoothed.valuePhase, 0, slice.valuePhase.length);
                                Measurement.wrapPhase(slice.valuePhase, smoothed.valuePhase);
                            } else if (_tdMode == 1) {
                                smoothed.valuePhase = slice.valuePhase;
                            } else if (_tdMode != 999) {
                                throw new IllegalArgumentException("37547 _tdMode=" + _tdMode + "" + OneDrcFolder.describeTdMode(_tdMode) + " nicht unterstuetzt");
                            }
                        }

                        return result;
                    }
                }
            } else {
                // Returns the live Vector, so changes made by the caller show up in this object's
                // slices.
                return this.slices;
            }
        } catch (Exception e) {
            FileUtils.logError(context, "WaterfallData", "58696 _caller=" + _caller + " _frMode=" + _frMode + " _tdMode=" + _tdMode + "" + OneDrcFolder.describeTdMode(_tdMode), e);
            return result;
        }
    }
}

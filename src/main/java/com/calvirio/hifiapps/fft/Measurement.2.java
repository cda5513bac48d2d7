package com.calvirio.hifiapps.fft;

import android.content.Context;

import com.calvirio.hifiapps.AppFlags;
import com.calvirio.hifiapps.ApplicationHifiApps;
import com.calvirio.hifiapps.SetupPreferenceActivity;
import java.io.Serializable;
import java.util.Locale;

import t4.AddonStrings;

/**
 * Serializable with no serialVersionUID, so changing fields or methods changes the computed id,
 * and previously stored instances may no longer load.
 */
public class Measurement implements Serializable {
    public int baseIndex;
    public int lineDash;
    public ComplexSpectrum impulseResponse;
    public String html1;
    final boolean cached;
    public Geometry.IrSourceState channel;
    public boolean hidden;
    public int dataVersion;
    public StringBuffer debugLogAlt;
    public Calibration calibration;
    public String dirName;

    /* converts the impulse response into a display curve, depending on the converter mode */
    public static Curve compressIR(Context context, int sampleRate, ComplexSpectrum IR, int converter, double param_ms) {
        Curve result = new Curve(converter, sampleRate, sampleRate >= 96000 ? 32 : 16, "compressIR");

        try {
            // For 32 and 16 the values are squared magnitudes (power), later shown in dB.
            // Converter 1 keeps the signed max and min of each span. Converter 32 writes one value
            // per subMode samples, while 1 and 16 write a pair per 2·subMode samples.
            if ( converter == 32 || converter == 1 || converter == 16 ) {
                // envelope per chunk of subMode samples
                result.samples = new double[ IR.values.length / result.subMode ];
                int index = 0;
                double maxAbs = Double.NEGATIVE_INFINITY, minAbs = Double.POSITIVE_INFINITY;
                double maximum = Double.NEGATIVE_INFINITY, minimum = Double.POSITIVE_INFINITY;
                for ( int i = 0; i < IR.values.length; i++ ) {
                    minAbs = Math.min( minAbs, Math.abs( IR.values[ i ] ) );
                    maxAbs = Math.max( maxAbs, Math.abs( IR.values[ i ] ) );
                    maximum = Math.max( maximum, IR.values[ i ] );
                    minimum = Math.min( minimum, IR.values[ i ] );
                    if ( converter == 32 ) {
                        if ( (i+1)%result.subMode == 0 && index < result.samples.length - 1 ) {
                            result.samples[ index++ ] = maxAbs*maxAbs;
                            maxAbs = Double.NEGATIVE_INFINITY;
                            minAbs = Double.POSITIVE_INFINITY;
                        }
                    } else if ( converter == 1 ) {
                        // The bound leaves room in the array for both writes of the pair.
                        if ( (i+1)%(result.subMode*2) == 0 && index < result.samples.length - 1 ) {
                            result.samples[ index++ ] = maximum;
                            result.samples[ index++ ] = minimum;
                            minimum = Double.POSITIVE_INFINITY;
                            maximum = Double.NEGATIVE_INFINITY;
                        }
                    } else {
                        if ( (i+1)%(result.subMode*2) == 0 && index < result.samples.length - 1 ) {
                            result.samples[ index++ ] = maxAbs*maxAbs;
                            result.samples[ index++ ] = minAbs*minAbs;
                            maxAbs = Double.NEGATIVE_INFINITY;
                            minAbs = Double.POSITIVE_INFINITY;
                        }
                    }
                }

                // normalize to max == 1.0
                double peak = Double.NEGATIVE_INFINITY, valley = Double.POSITIVE_INFINITY;
                for ( double sample : result.samples ) {
                    peak = Math.max( peak, sample );
                    valley = Math.min( valley, sample );
                }
                // Dividing by the largest magnitude keeps values within -1..1. An all-zero
                // response gives 0/0, which is NaN.
                double normalization = Math.max( Math.abs( peak ), Math.abs( valley ) );
                for ( int i = 0; i < result.samples.length; i++ )
                    result.samples[ i ] /= normalization;

                if ( converter != 32 && converter != 16 ) return result;

                // convert to dB, limited to the dynamic range
                int dynamicRange = SetupPreferenceActivity.getDynamicRangeDb( context );
                for ( int i = 0; i < result.samples.length; i++ ) {
                    double sample = result.samples[ i ];
                    if ( sample > 0.0 ) {
                        // Samples are power values, hence 10·log10: 0.01 gives -20 dB. With a 60
                        // dB range, 1e-7 (-70 dB) is clamped to -60. Zero and negative samples
                        // also land on the floor.
                        double level = Math.log10( sample ) * 10.0;
                        double floor = -dynamicRange;
                        if ( level < floor ) {
                            result.samples[ i ] = floor;
                        } else {
                            result.samples[ i ] = level;
                        }
                    } else {
                        result.samples[ i ] = -dynamicRange;
                    }
                }
                return result;
            }
            else if ( converter == 2 ) {
                result.subMode = 1;
                // This returns the IR array itself, so writes to the curve change the impulse
                // response.
                result.samples = IR.values; return result;
            }
            else if ( converter == 1024 ) {
                // cumulative sum
                result.subMode = 1;
                result.samples = new double[ IR.values.length ];

                double sum = 0.0;
                double maximum = -99999.0;
                double minimum = 99999.0;
                for ( int i = 0; i < IR.values.length; i++ ) {
                    sum += IR.values[ i ];
                    maximum = Math.max( maximum, sum );
                    minimum = Math.min( minimum, sum );
                    result.samples[ i ] = sum;
                }
                double normalization = Math.max( Math.abs( maximum ), Math.abs( minimum ) );
                for ( int i = 0; i < result.samples.length; i++ )
                    result.samples[ i ] /= normalization;
                return result;
            }
            else if ( converter == 64 )
            {
                return computeEnergyTimeCurve( IR, sampleRate, converter, param_ms, context );
            } else if ( converter == 256 ) {
                return computeEnergyTimeCurve( IR, sampleRate, converter, param_ms, context );
            } else if ( converter == 128 ) {
                return buildSchroederCurve( IR, sampleRate, SetupPreferenceActivity.defaultCategory, context );
            } else if ( converter == 4096 ) {
                // energy per chunk of subMode samples
                result.samples = new double[ IR.values.length/result.subMode ];
                int index = 0;
                // Values are summed squares per chunk. referenceRms starts at 1e-50 so the
                // division below never divides by zero, even for silent input.
                double currentRms = 0.0, referenceRms = 1.0e-50;
                double currentValue;
                for ( int i = 0; i < IR.values.length; i++ ) {
                    currentValue = IR.values[ i ];
                    currentRms += currentValue*currentValue;
                    if ( (i+1)%result.subMode == 0 && index < result.samples.length )
                    {
                        result.samples[ index++ ] = currentRms;
                        referenceRms = Math.max( referenceRms, currentRms );
                        currentRms = 0.0;
                    }
                }

                // normalize to max == 1.0
                for ( int i = 1; i < result.samples.length; i++ ) {
                    result.samples[ i ] /= referenceRms;
                }
                return result;
            } else if ( converter == 4 || converter == 2048 ) {
                /* gaussian averaging filter */
                if ( param_ms == 0.0 ) {
                    // A zero width skips smoothing: converter 4 falls back to the raw samples (2)
                    // and 2048 to the signed max/min envelope (1).
                    return compressIR( context, sampleRate, IR, (converter == 4) ? 2 : 1, Double.NaN );
                }
                // sigma is in samples: 48000 Hz and 1 ms give sigma 48, range 49, a step of 16
                // input samples per output value and a 98-entry one-sided kernel.
                final double sigma = Math.max( 1.0, sampleRate * param_ms / 1000.0 );
                final int range = (int)(sigma + 1.0);
                result.subMode = Math.max( 1, range/3 );
                result.samples = new double[ IR.values.length / result.subMode ];
                final int width = range*2;
                final double[] k = new double[ width ]; // filter kernel
                final double filterFactor = 2.772588722239781 / sigma; // 4*ln(2) / sigma
                // The kernel holds one side only, and negative offsets reuse k[|j|].
                k[ 0 ] = 1.0; for ( int i = 1; i < width; i++ ) k[ i ] = Math.exp( -filterFactor*i*i );
                // 2048 averages squared samples (power), while 4 averages the signed samples.
                final boolean quadratic = (converter == 2048);

                int index = 0;
                // The tiny non-zero starting values keep the divisor and log10(maximum) finite
                // when every output is zero.
                double maximum = 1.0e-99, minimum = -1.0e-99;
                for ( int ofs = 0; ofs < result.samples.length; ofs++ ) {
                    double z = 0.0, n = 0.0;
                    // j is clipped to valid input indices, and n sums only the weights used, so
                    // near the edges the average is renormalised instead of pulled towards zero.
                    for ( int j = Math.max( -width + 1, -index ); j < Math.min( width, IR.values.length - index ); j++ ) {
                        z += k[ (j<0) ? -j : j ] * IR.values[ index+j ] * (quadratic ? IR.values[ index+j ] : 1.0);
                        n += k[ (j<0) ? -j : j ];
                    }
                    result.samples[ ofs ] = z/n;
                    maximum = Math.max( maximum, result.samples[ ofs ] );
                    minimum = Math.min( minimum, result.samples[ ofs ] );
                    index += result.subMode;
                }

                if ( converter == 4 ) {
                    double normalization = Math.max( Math.abs( maximum ), Math.abs( minimum ) );
                    for ( int i = 0; i < result.samples.length; i++ )
                        result.samples[ i ] /= normalization;
                    return result;
                } else if ( converter == 2048 ) {
                    // convert to dB relative to the maximum, limited to the dynamic range
                    int dynamicRange = SetupPreferenceActivity.getDynamicRangeDb( context );
                    // Levels are relative to the largest smoothed power, so the peak reads 0 dB.
                    double maximumDB = Math.log10( maximum ) * 10.0;
                    for ( int i = 1; i < result.samples.length; i++ ) {
                        if ( result.samples[ i ] > 0.0 ) {
                            final double level = Math.log10( result.samples[ i ] ) * 10.0 - maximumDB;
                            final double floor = -dynamicRange;
                            if ( level < floor ) {
                                result.samples[ i ] = floor;
                            } else {
                                result.samples[ i ] = level;
                            }
                        } else {
                            result.samples[ i ] = -dynamicRange;
                        }
                    }
                    return result;
                }
            }
            return result;
        }
        catch( Exception e )
        {
            // Any exception is logged, and the partly filled curve is returned.
            Acoustics.Logger.logError( context, "Measurement", "54645 compressIR", e );
            return result;
        }
    }

    /**
     * Unwraps phase values in place and returns the mean step per bin, or 0.0 when no step was
     * counted. NaN bins are skipped and keep the running correction. Errors, including an empty
     * array, are logged, and the average collected so far is returned.
     */
    synchronized public static double unwrapPhase( Context context, double[] x ) {
        double average = 0.0;

        // is signal phase-symmetric?
        boolean isRealSpectrum = true;
        try {
            for (int i = 1; i < x.length / 2; i++) {
                // For a real signal the phase is odd about the centre bin, so x[N/2-i] should
                // equal -x[N/2+i]. A ratio outside 0.9999..1.001 at any bin whose value exceeds
                // 1e-7 marks the array as not symmetric.
                final double epsilon = x[x.length / 2 - i] / -x[x.length / 2 + i];
                if (x[x.length / 2 - i] > 1e-7 && ((epsilon < 0.9999) | (epsilon > 1.001))) {
                    isRealSpectrum = false;
                    break;
                }
            }

            x[x.length / 2] = isRealSpectrum ? 0.0 : x[x.length / 2];

            int unwrapCount = 0;
            int unwrapCorrection = 0;
            final int extpad = (int) (0.05 * x.length);
            final int minIndex = extpad;
            final int maxIndex = (int) (x.length * 0.95);
            final double threshold = 3.1416240695163293; // just above pi
            // A symmetric array has only its lower half unwrapped, and the upper half is rebuilt
            // from it afterwards. The loop starts at 2, so the step from x[0] to x[1] is never
            // checked.
            for (int i = 2; i < (isRealSpectrum ? (x.length / 2) : (x.length - 1)); i++) {
                if (Double.isNaN(x[i]))
                    continue;
                // unwrapCorrection carries every earlier ±2π jump, so each bin is shifted by the
                // total so far before it is compared with its already unwrapped neighbour.
                x[i] += unwrapCorrection * (2.0 * Math.PI);
                if (Double.isNaN(x[i - 1]))
                    continue;
                // The step is added to the average before the ±2π fix below, and only for bins
                // strictly between 5% and 95% of the array length.
                double difference = x[i] - x[i - 1];
                if (i > minIndex && i < maxIndex) {
                    unwrapCount++;
                    average += difference;
                }
                if (difference > threshold) {
                    unwrapCorrection--;
                    x[i] -= 2.0 * Math.PI;
                } else if (difference < -threshold) {
                    unwrapCorrection++;
                    x[i] += 2.0 * Math.PI;
                }
            }
            average /= Math.max(unwrapCount, 1);
            if (isRealSpectrum) {
                for (int i = 0; i < x.length / 2; i++) {
                    x[x.length / 2 + i] = -x[x.length / 2 - i]; // enforce symmetry
                }
            }
            return average;
        }
        catch( Exception e )
        {
            Acoustics.Logger.logError( context, "Measurement", "24523 ", e );
        }
        return average;
    }

    /**
     * This uses 20·log10, the amplitude convention: 10 gives 20 dB. Non-positive input returns 0
     * dB, the same as an input of 1.0.
     */
    public static double toDecibels( double power ) {
        if ( power > 0.0 ) {
            return Math.log10( power ) * 20.0;
        }
        return 0.0;
    }

    /* writes the frequency response as .frd files, once without and once with the distance delay */
    private void exportFrd( Context context, double[] A, double[] phi, boolean shift ) {
        Calibration.CalibrationEntry entry = calibration.findEntry(channel, false);
        double distance;
        if ( entry != null )
            distance = entry.correctionFor( calibration.getCurrentKey( context ) );
        else
            distance = Double.NaN;

        String clientError = "unknown", distanceMeter =  "unknown";
        if ( entry != null ) {
            // distance is divided by 1000 for metres, so it is in millimetres, and divided by
            // speedOfSound it gives milliseconds. 3430 with 343 gives labels of 3.43 m and 10 ms.
            // Without a calibration entry both labels read "unknown" and distance is NaN.
            distanceMeter = String.format( Locale.ENGLISH, "%.2f", distance / 1000.0 );
            clientError = String.format( Locale.ENGLISH, "%.0f", distance / SetupPreferenceActivity.speedOfSound );
        }

        String[] aktuelleDateien = new String[] {
                getLeafName(false) + "_" + channel.sourceName + "_0.00m.frd",
                getLeafName(false) + "_" + channel.sourceName + "_" + distanceMeter + "m.frd" };

        String[] zeiger = new String[] { "0.00 m (0 ms)", "distance between loudspeaker and microphone: " + distanceMeter + " m (" + clientError + " ms)" };

        Acoustics.Logger.touchFile(context, dirName, aktuelleDateien[ 0 ] );
        Acoustics.Logger.touchFile(context, dirName, aktuelleDateien[ 1 ] );

        SetupPreferenceActivity.currentSetupMode();
        // Pro applies if the unlock flag is set or either product's license feature is present.
        boolean pro = AppFlags.unlocked || ApplicationHifiApps.instance.licenses.hasFeature( context, false, SetupPreferenceActivity.SetupMode.Product.sp_setup, "sp_setup.bass" ) || ApplicationHifiApps.instance.licenses.hasFeature( context, false, SetupPreferenceActivity.SetupMode.Product.cv_player, "cvplayer.pro" );
        String hf = "Bass Range Setup";
        if ( SetupPreferenceActivity.currentSetupMode().product == SetupPreferenceActivity.SetupMode.Product.cv_player) hf = "Pro features, no Ads";

        // notice for the limited (non-pro) frequency range
        String werbeTxt = "\r\n..." + String.format( Locale.ENGLISH, "%.1f", FrequencyGrid.frequencyTable[ baseIndex + 72 ] ) + "Hz "
                + ( context == null ? "_ctx==null" : context.getString( AddonStrings.needs_addon ) ) + hf + "\r\n\r\n"
                + ( SetupPreferenceActivity.btDebug ? "btDebug => freigeschalet\r\n" : "" );

        for ( int idx = 0; idx < 2; idx++ )
        {
            // An existing file is rewritten only when shift is set.
            if ( Acoustics.Logger.fileIn( context, dirName, aktuelleDateien[ idx ] ).exists() && ! shift ) continue;

            StringBuffer sb = new StringBuffer( "* col 1: f[Hz]\r\n* col 2: average SPL[dB] (One average measured value, followed by 3 cubic Hermite spline interpolated values)\r\n* col 3: Phase[deg], offset so that first peak of impulse response at "
                    + zeiger[ idx ] + "\r\n  uncertain values (SPL < " + 1e-08 + " of maximum) are omitted.\r\n*\r\n" );
            // Capping last keeps s+1 inside both A and the frequency table. phi must be at least
            // as long as A.
            int last = Math.min( A.length-1, FrequencyGrid.frequencyTable.length-1 - baseIndex );

            if ( !pro ) sb.append( werbeTxt );

            // Without pro features or btDebug the first 72 bands are left out, and the notice
            // naming the frequency of band 72 is written instead.
            int ldx = (!pro && !SetupPreferenceActivity.btDebug) ? 72 : 0;
            for ( int s = ldx; s < last; s++ )
            {
                double f0 = FrequencyGrid.frequencyTable[ baseIndex+s ];
                double f1 = (baseIndex+s+1 < FrequencyGrid.frequencyTable.length) ? FrequencyGrid.frequencyTable[ baseIndex+s+1 ] : FrequencyGrid.ratioBetweenTwoBands * f0;
                double f2 = (baseIndex+s+2 < FrequencyGrid.frequencyTable.length) ? FrequencyGrid.frequencyTable[ baseIndex+s+2 ] : f1 * FrequencyGrid.ratioBetweenTwoBands;
                double fm1 = f0 / FrequencyGrid.ratioBetweenTwoBands;

                double A0 = A[ s ];
                double A1 = A[ s+1 ];
                double A2 = A[ s+2 < A.length ? s+2 : s+1 ];
                double Am1 = s == 0 ? A[ 0 ] : A[ s-1 ];

                double phi0 = phi[ s ];
                double phi1 = phi[ s+1 ];

                // tangents for the cubic Hermite spline
                double df = f1 - f0;
                double slope = (A1-A0)/df*0.5;
                // Each tangent averages the slopes of the two neighbouring intervals. At the first
                // band and at band last-1 the left slope counts as 0.
                double m0 = ( (s != 0 && s != last-1) ? (A0-Am1)/(f0 - fm1) : 0.0 )*0.5 + slope;
                double m1 = slope + (A2-A1)/(f2 - f1)*0.5;

                double level = A0;
                double phase = phi0;
                for ( int k = 0; k < FrequencyGrid.offsetTable.length; k++ )
                {
                    double f = FrequencyGrid.offsetTable[ k ] * f0;
                    double dphi;
                    // Points at or beyond the next band's frequency are skipped. A NaN phase in
                    // either band drops the whole band, which is how uncertain values are left
                    // out.
                    if ( f < f1 && !Double.isNaN( dphi = phi1 - phi0 ) ) {
                        // k = 0 writes the measured band value unchanged. Later offsets
                        // interpolate level with the cubic in t and phase linearly.
                        if ( k > 0 ) {
                            double t = (f - f0) / df;
                            level = ( A0*2.0 - A1*2.0 + m0 + m1 )*t*t*t + ( -3.0*A0 + 3.0*A1 - 2.0*m0 - m1 )*t*t + m0*t + A0;
                            phase = phi0 + t*dphi;
                        }

                        sb.append( String.format( Locale.ENGLISH, f < 100.0 ? "%.2f" : "%.1f", f ) + " " );
                        sb.append( String.format( Locale.ENGLISH, "%.1f", level ) + " " );

                        if ( idx == 1 ) {
                            // phase shift of the distance delay
                            phase += 2.0 * Math.PI * distance / (SetupPreferenceActivity.speedOfSound / f * 1000.0);
                        }

                        // wrap to -180...180 degrees
                        double degrees = phase * 180.0 / Math.PI % 360.0;
                        double wrap = 360.0;
                        if ( !(degrees < -180.0) ) wrap = degrees > 180.0 ? -360.0 : 0.0;
                        phase = degrees + wrap;
                        sb.append( String.format( Locale.ENGLISH, "%.1f", phase ) + "\r\n" );
                    }
                }
            }

            Acoustics.Logger.writeText( context, dirName, aktuelleDateien[ idx ], sb.toString() );
        }
    }
}

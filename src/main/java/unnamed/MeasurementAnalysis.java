/*
 * Turns a level curve into one score measuring how far its points rise above a frequency-dependent
 * allowance, relative to the level at the curve's peak.
 */
package unnamed;

import com.calvirio.hifiapps.ResponseActivity;

import java.io.Serializable;

/**
 * Serializable holder for the score produced by the static analyze method.
 */
public final class MeasurementAnalysis implements Serializable {

    /**
     * Sum of the scaled excesses over all points, then divided by ten times the number of counted
     * points.
     */
    public double score;

    public static final int [] freqBoundary = {8000, 4000, 2000, 1000, 500, 100, 0};

    /**
     * Searched in descending order against the point's frequency; the first boundary below the
     * frequency selects the allowance at the same index of analysisConstant.
     */
    public static final int [] levelBoundary = {5657, 2828, 1414, 707, 250, 0};
    public static final double [] analysisConstant = {2.0, 1.5, 1.0, 2.0, 3.2, 10.0, 20.0};

    //**********************************************************************************************
    /** Returns null if the analysis fails. */
    public static MeasurementAnalysis analyze( ResponseActivity activity,
                                            double [] pCurve,
                                            final int maxIdx ) {
    try {
        MeasurementAnalysis retVal = new MeasurementAnalysis();
        double lValue, normLevel;
        int i;
        int speakerRange = 0;
        int validPoints = 0;
        // Each point's level is measured from the value at this peak index.
        int mPredictedPeakIdx = AudioUtil2.findExtrema(pCurve).peakIndex();

        for(i = 0; i < pCurve.length; i++)
        {
            // Point i of the curve sits at table index i + maxIdx, so maxIdx shifts the curve onto
            // the shared frequency table.
            double frequency = FrequencyTable.frequencies[i + maxIdx];

            // Get the levels at each step point
            lValue = pCurve[i];
            normLevel =  lValue - pCurve[mPredictedPeakIdx];

            // Points without a level are skipped and not counted.
            if ( Double.isNaN( normLevel ) ) continue;

            // figure out the range to which applies; none found leaves NaN
            double allowance = Double.NaN;
            for ( speakerRange = 0; speakerRange < levelBoundary.length; speakerRange++ ) {
                if ( frequency > levelBoundary[speakerRange] ) {
                    allowance = analysisConstant[speakerRange];
                    break;
                }
            }
            // Use it if the measurement above the boundary
            if ( normLevel > allowance ) {
                // Excess scaled by twice the allowance: a point 3 above the peak level at 3000 Hz
                // falls in the 2828 band, allowance 1.5, and adds (3 − 1.5) / 3 = 0.5.
                retVal.score += ( normLevel - allowance ) / (2 * allowance);
            }
            validPoints++;
        }

        retVal.score /= ( validPoints * 10 );

        return retVal;
    } catch ( Exception e ) {
            // Any exception is logged and turns into a null result.
            FileUtils.logError( activity, "MeasurementAnalysis", "58766 GDAnalysis ", e);
            return null;
        }
    }

}

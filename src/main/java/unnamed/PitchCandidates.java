/*
 * Holds range, scale and index values for a pitch search, plus a vector of MeasurementPeak
 * segments from which one peak is chosen.
 */
package unnamed;

import java.io.Serializable;
import java.util.Vector;

public final class PitchCandidates implements Serializable {
    public double scaleA;
    public double scaleB;
    public double scaleC;

    public final double rangeEnd;
    public final double rangeStart;
    public double step;
    public double offset;
    public double spread;
    public int startIndex;
    public int endIndex;
    public final Vector segments;
    public SampleBlock state;
    public final ValueType2 startPoint;
    public final ValueType2 endPoint;

    public PitchCandidates(double rangeStart, double rangeEnd, ValueType2 v0, ValueType2 v1) {
        this.segments = new Vector();
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.startPoint = v0;
        this.endPoint = v1;
    }

    /**
     * Keeps peaks whose sample lies in 50..600 inclusive and returns the one with the largest
     * time; because of the strict greater-than, the first wins a tie. For example, samples 40, 120
     * and 300 with times 9, 2 and 5 return the 300 peak. Returns null when none qualifies.
     */
    public final MeasurementPeak findBestPeak() {
        MeasurementPeak peak = null;
        for(Object o: this.segments) {
            MeasurementPeak candidate = (MeasurementPeak)o;
            if(candidate.sample>=50 && candidate.sample<=600) {
                if(peak==null || candidate.time>peak.time) {
                    peak = candidate;
                }
            }
        }
        return peak;
    }
}

package unnamed;

import android.content.Context;

import java.io.Serializable;

/**
 * Floor reflection of one measurement (Measurement.getFloorBounce). kind 1: the speaker stands on
 * the floor, kind 2: the microphone lies on the floor; in both no cancellation dip arises. Otherwise
 * (index 4) the first cancellation frequency of the path mirrored at the floor, both path lengths
 * [m] and the level rise [dB] from that frequency to one octave above it.
 */
public final class AnalysisFloor implements Serializable {
    public transient Measurement model;
    public int index;
    public final double frequencyHz;
    public final double directDistance;
    public final double reflectedDistance;
    public final double levelDifference;

    public AnalysisFloor(Context ctx, Measurement model, int kind) {
        this.model = model;
        this.index = kind;
        this.frequencyHz = Double.NaN;
        this.directDistance = Double.NaN;
        this.reflectedDistance = Double.NaN;
        this.levelDifference = 0;
    }

    public AnalysisFloor(Context ctx, Measurement model, double frequencyHz, double directDistance,
                         double reflectedDistance, double levelDifference) {
        this.model = model;
        this.frequencyHz = frequencyHz;
        this.directDistance = directDistance;
        this.reflectedDistance = reflectedDistance;
        this.levelDifference = levelDifference;
    }
}

package unnamed;

import android.content.Context;

/** Test signals for measuring. */
public final class InstrumentMeasurer {
    /** A tone burst of frequency Hz lasting durationMs, starting at phase (rad): the sweep's start marker. */
    public static double[] generateMarkerTemplate(double frequency, double durationMs, double phase, int sampleRate, Context context) {
        double[] template = new double[(int) (sampleRate * durationMs / 1000.0)];
        for (int i = 0; i < template.length; i++) template[i] = Math.sin(2 * Math.PI * frequency * i / sampleRate + phase);
        return template;
    }
}

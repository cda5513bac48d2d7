package unnamed;

/**
 * Square (shape 2) or triangle (shape 3) wave of amplitude 1, continued across buffers by its
 * phase (in cycles, 0..1).
 */
public final class OscillatorState {
    public double frequency;
    public final double sampleRate;
    public final int shape;
    public double phaseStep;
    public double phase;

    public OscillatorState(double frequency, double sampleRate, int shape) {
        this.frequency = frequency;
        this.sampleRate = sampleRate;
        this.shape = shape;
        this.phaseStep = frequency / sampleRate;
    }

    /**
     * A test burst (the DRC test convolution, SharedUtils.writeBurstResponses): a cosine of the
     * given frequency (0 gives a plain pulse), faded in and out over fadeMs by a raised cosine and
     * held at full level for holdMs between.
     */
    public static double[] burst(double frequency, double fadeMs, double holdMs, int sampleRate, android.content.Context ctx) {
        int fade = (int) Math.round(fadeMs * sampleRate / 1000.0);
        int hold = (int) Math.round(holdMs * sampleRate / 1000.0);
        double[] out = new double[2 * fade + hold];
        for (int i = 0; i < out.length; i++) {
            double gain = 1.0;
            if (i < fade) {
                gain = 0.5 - 0.5 * Math.cos(Math.PI * i / fade);
            } else if (i >= fade + hold) {
                gain = 0.5 - 0.5 * Math.cos(Math.PI * (out.length - i) / fade);
            }
            out[i] = gain * Math.cos(2 * Math.PI * frequency * i / sampleRate);
        }
        return out;
    }

    /** Writes length samples from offset on. */
    public void generate(double[] out, int offset, int length) {
        int end = Math.min(out.length, offset + length);
        for (int i = offset; i < end; i++) {
            out[i] = shape == 3 ? (phase < 0.5 ? 4 * phase - 1 : 3 - 4 * phase) : (phase < 0.5 ? 1.0 : -1.0);
            phase += phaseStep;
            phase -= Math.floor(phase);
        }
    }
}

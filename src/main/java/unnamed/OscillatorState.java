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

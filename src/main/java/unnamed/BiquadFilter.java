package unnamed;

/**
 * Sine oscillator by the two-term recurrence s[n+1] = 2 cos(w) s[n] - s[n-1] (a resonator
 * biquad without input). current and next hold the two newest samples; a new filter starts at
 * phase 0 and hands out those two first (pending).
 */
public final class BiquadFilter {
    public double frequency;
    public final double sampleRate;
    public double coefficient;
    public double current;
    public double next;
    public boolean pending = true;
    /** position of the last trigger found in the output */
    public long lastTriggerPos = Long.MIN_VALUE / 2;

    public BiquadFilter(double frequency, double sampleRate) {
        this.frequency = frequency;
        this.sampleRate = sampleRate;
        double omega = 2 * Math.PI * frequency / sampleRate;
        coefficient = 2 * Math.cos(omega);
        current = 0.0;
        next = Math.sin(omega);
    }
}

package unnamed;

/**
 * The speed ramp of an auto scroll: from startTime it rises over rampUpDuration to 0.5; after
 * stopTime it goes from 1 - stopValue to 1 over rampDownDuration. targetVelocity scales the step.
 */
public final class ScrollRamp {
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1;
    public long deltaTime;
    public float stopValue;
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public int targetVelocity;

    public float valueAt(long time) {
        if (time < startTime) {
            return 0.0f;
        }
        if (stopTime < 0 || time < stopTime) {
            return 0.5f * Math.max(0.0f, Math.min(1.0f, (time - startTime) / (float) rampUpDuration));
        }
        return (1.0f - stopValue) + stopValue * Math.max(0.0f, Math.min(1.0f, (time - stopTime) / (float) rampDownDuration));
    }
}

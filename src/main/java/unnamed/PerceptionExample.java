package unnamed;

/**
 * A sound impression ("boomy", "harsh"...) drawn as the level deviation that causes it: values
 * [dB] at frequencies[offset + i]. The value marked with .001 carries the label on the plot.
 */
public final class PerceptionExample {
    public final String label;
    public final float[] frequencies;
    public final float[] values;
    public final int offset;

    public PerceptionExample(String label, float[] frequencies, float[] values) {
        this.label = label;
        this.frequencies = frequencies;
        this.values = values;
        this.offset = 0;
    }
}

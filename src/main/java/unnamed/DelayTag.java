package unnamed;

/** Tag of a seek bar of the crossover/delay dialog: the value it stands for (Hz or ms). */
public final class DelayTag {
    public final String name;
    public volatile int value;
    public final String unit;

    public DelayTag(String name, int value, String unit) {
        this.name = name;
        this.value = value;
        this.unit = unit;
    }
}

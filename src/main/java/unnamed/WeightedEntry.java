package unnamed;

/** An entry ordered by its weight, highest first (SwitchComparator kind 2). */
public final class WeightedEntry {
    public final int weight;

    public WeightedEntry(int weight) {
        this.weight = weight;
    }
}

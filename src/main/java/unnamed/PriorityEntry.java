package unnamed;

/** An entry ordered by its priority, highest first (SwitchComparator kind 1). */
public final class PriorityEntry {
    public final int priority;

    public PriorityEntry(int priority) {
        this.priority = priority;
    }
}

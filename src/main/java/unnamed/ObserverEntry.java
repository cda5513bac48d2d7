package unnamed;

/** An observer of some tables, kept in TableInvalidationTracker.observers. */
public final class ObserverEntry {
    public final int[] tableIds;

    public ObserverEntry(int[] tableIds) {
        this.tableIds = tableIds;
    }
}

package unnamed;

/** The metadata registry: its background context, entry loader and client. */
public final class x92 {
    public final yy backgroundContext;
    public final ek2 entryLoader;
    public final l30 client;

    public x92(yy backgroundContext, ek2 entryLoader, l30 client) {
        this.backgroundContext = backgroundContext;
        this.entryLoader = entryLoader;
        this.client = client;
    }
}

package unnamed;

/** Decides which candidate tracks a selection may use, with its context and parameters. */
public final class TrackFilter {
    public final SelectorContext context;
    public final SelectionParameters parameters;

    public TrackFilter(SelectorContext context, SelectionParameters parameters) {
        this.context = context;
        this.parameters = parameters;
    }
}

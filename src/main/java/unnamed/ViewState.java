package unnamed;

/** The state kept with a view node. */
public final class ViewState {
}

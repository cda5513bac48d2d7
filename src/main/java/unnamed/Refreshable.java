package unnamed;

/** A song row of a playlist whose menu was opened: its playlist fragment and position. */
public final class Refreshable {
    public final OnePlaylistFragment fragment;
    public final int position;

    public Refreshable(OnePlaylistFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}

package unnamed;

/** A song row of a playlist whose menu was opened: its playlist fragment and position. */
public final class Refreshable {
    public final OnePlaylistFragment fragment;
    public final int position;

    public Refreshable(OnePlaylistFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    /** Opens the row's menu at its menu icon; the chosen item moves or removes the song. */
    public void refresh(android.view.View anchor) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(anchor.getContext(), anchor);
        popup.getMenuInflater().inflate(MenuResources.menu_song_in_playlist, popup.getMenu());
        popup.setOnMenuItemClickListener(item -> {
            new DelegatingListener(0, this).onMenuItemClick(item);
            return true;
        });
        popup.show();
    }
}

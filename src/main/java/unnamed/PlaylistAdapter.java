/*
 * Supplies the rows of two lists, chosen by kind: with kind 1 the owner is an AllPlaylistsDialog
 * and each row shows one playlist, otherwise the owner is a OnePlaylistFragment and each row shows
 * a song of its controller playlist. items re-reads the owner's current list on every call, so an
 * owner can replace or reload its list and then call a notify method to show it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of the playlist dialogs: kind 1 lists all playlists (AllPlaylistsDialog), kind 0 the songs
 * of one playlist (OnePlaylistFragment).
 */
public final class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Fragment owner;
    public final int kind;

    public PlaylistAdapter(Fragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * A null list on the owner yields an empty list, so the adapter shows no rows until the owner
     * has loaded one.
     */
    public List items() {
        if (kind == 1) {
            List playlists = ((AllPlaylistsDialog) owner).playlists;
            return playlists == null ? java.util.Collections.emptyList() : playlists;
        }
        Playlist playlist = ((OnePlaylistFragment) owner).controller;
        return playlist == null ? java.util.Collections.emptyList() : playlist.songs;
    }

    @Override
    public int getItemCount() {
        return items().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both kinds inflate the same row layout; only kind 1 wraps it in PlaylistFragment, which
        // keeps the row's views and doubles as the listener for the delete question.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.list_row_one_playlist, parent, false);
        if (kind == 1) {
            return new PlaylistFragment(view, (AllPlaylistsDialog) owner);
        }
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (kind == 1) {
            PlaylistFragment row = (PlaylistFragment) holder;
            Playlist playlist = (Playlist) items().get(position);
            // The holder's delete click uses this index to pick the playlist to delete.
            row.position = position;
            row.titleView.setText(playlist.name);
            row.descriptionView.setText(playlist.songs.size() + " songs");
            row.menuView.setOnClickListener(new MultiClickListener(3, row));
            return;
        }
        // Song rows are numbered from 1: position 0 with title "X" shows "1. X".
        Song song = (Song) items().get(position);
        View view = holder.itemView;
        ((android.widget.TextView) view.findViewById(IdRes.textViewLROnePlaylist_title)).setText((position + 1) + ". " + song.title);
        ((android.widget.TextView) view.findViewById(IdRes.textViewLROnePlayList_description)).setText(song.artist + " * " + song.album);
        // the row's menu moves or removes the song (DelegatingListener.onMenuItemClick)
        View menu = view.findViewById(ViewIds.imageViewLROnePlaylistMenu);
        // The position is fixed when the row is bound, so after the songs change the rows must be
        // bound again to keep the menu on the right song.
        menu.setOnClickListener(new MultiClickListener(2, new Refreshable((OnePlaylistFragment) owner, position)));
    }

    /** the list changed: all rows are bound again */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}

package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the all-playlists list: name and size of one playlist; its menu icon opens the playlist
 * menu (rename, delete, edit, queue now/next/later/replace). It is also the YES of the delete
 * question: the playlist's file is deleted and the list reloaded.
 */
public final class PlaylistFragment extends RecyclerView.ViewHolder implements DialogInterface.OnClickListener {
    public final AllPlaylistsDialog dialog;
    public int position;
    public final TextView titleView;
    public final TextView descriptionView;
    public final ImageView menuView;

    public PlaylistFragment(View view, AllPlaylistsDialog dialog) {
        super(view);
        this.dialog = dialog;
        this.titleView = view.findViewById(IdRes.textViewLROnePlaylist_title);
        this.descriptionView = view.findViewById(IdRes.textViewLROnePlayList_description);
        this.menuView = view.findViewById(ViewIds.imageViewLROnePlaylistMenu);
    }

    /** A playlist was chosen for the queue: noted in the log, then the playlists dialog closes. */
    public static void onPlaylistChosen(PlaylistFragment holder, Playlist playlist) {
        FileUtils.logSetting(holder.dialog.getContext(), true, "AllPlaylistsDlg", 1, "queue playlist " + playlist.name);
        holder.dialog.getParentFragmentManager().popBackStack();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        ((Playlist) dialog.playlists.get(position)).delete(dialog.requireContext());
        dialog.playlists = AllPlaylistsDialog.loadAllPlaylists(dialog.requireContext());
        dialog.playlistAdapter.notifyDataSetChanged();
    }
}

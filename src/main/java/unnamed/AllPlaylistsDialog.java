/*
 * Shows a dialog that lists the saved playlists and offers a button to create a new one.
 * onCreateView reads every playlist from storage through loadAllPlaylists and keeps them in the
 * public playlists field. It then builds a PlaylistAdapter with this fragment and shows the list
 * in a vertical RecyclerView. The dialog window comes from onCreateDialog as a QueueDialog. Each
 * resume logs the event and passes a help text to GuiUtil.showDontShowAgainDialog.
 */
package unnamed;

import com.calvirio.ra_meter.R;
import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.CVPlayerActivity;

import java.util.ArrayList;
import java.util.Vector;

public class AllPlaylistsDialog extends DialogFragment {
    public RecyclerView playlistView;
    public PlaylistAdapter playlistAdapter;
    public ArrayList<unnamed.Playlist> playlists;
    public AllPlaylistsDialog() {
        super();
    }

    @Override
    public final void onResume(){
        super.onResume();
        FileUtils.logSetting(getActivity(), true,"AllPlaylistsDlg", 1,"onResume");

        // The title is one of an English and a German text, chosen by AudioUtil2.pickLocalized;
        // the last argument is passed as a key string.
        unnamed.GuiUtil.showDontShowAgainDialog(requireContext(), AudioUtil2.pickLocalized("All Playlists", "Alle Playlisten"),  getString(R.string.a_playlist_is), "a_playlist_is");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new QueueDialog(getActivity(), getTheme(), 2);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.dialog_cvplayer_all_playlists, container, false);

        playlistView = (RecyclerView) view.findViewById(ViewIds.recyclerViewCVPAllPlaylists);
        // The host activity must be a CVPlayerActivity, or this cast throws ClassCastException.
        CVPlayerActivity mainActivity = (CVPlayerActivity) getActivity();
        // Playlists are read on the calling thread each time the view is created, before the
        // adapter that receives this fragment is constructed.
        playlists = loadAllPlaylists(requireContext());
        playlistAdapter = new PlaylistAdapter(this, 1);
        playlistView.setAdapter(playlistAdapter);
        playlistView.setLayoutManager(new LinearLayoutManager(getContext()));
        PlaylistNameCheck l = new PlaylistNameCheck(this);
        // The new-playlist button hands its click to ClickActionHandler in mode 5, together with a
        // PlaylistNameCheck bound to this dialog.
        view.findViewById(ViewIds.buttonCVPAllPlaylists_NewPlaylist).setOnClickListener(new ClickActionHandler(this, 5, l));

        return view;
    }

    /**
     * Builds one Playlist per name that FileUtils.listSortedFiles returns for "playlists" and
     * calls load on each, in the returned order. An exception from the listing or from any single
     * load is logged and ends the loop. The caller then gets only the playlists loaded before the
     * failure. No names gives an empty list.
     */
    public static ArrayList<Playlist> loadAllPlaylists(Context context) {
        ArrayList<unnamed.Playlist> loadedPl = new ArrayList<>();
        Playlist pl;
        try {
            Vector<String> listSortedFiles = (Vector<String>) FileUtils.listSortedFiles(context, "playlists", 2, 2);

            for (String name : listSortedFiles) {
                pl = new Playlist(name);
                pl.load(context);
                loadedPl.add(pl);
            }
        }
        catch (Exception e) {
            FileUtils.logError(context, "AllPlaylistsDlg", "43897 getAllPlaylists ", e);
        }
        return loadedPl;

    }

    @Override
    public final void onPause(){
        super.onPause();
    }

    @Override
    public final void onStop(){
        super.onStop();
    }
}

/*
 * Dialog fragment that inflates a layout holding a RecyclerView and fills it through a
 * PlaylistAdapter. It writes the playlist back when paused. playlist must be set before
 * onCreateView, because it is copied into controller there. If controller is null, onPause saves
 * nothing. The dialog window itself comes from QueueDialog.
 */
package unnamed;

import com.calvirio.ra_meter.R;
import androidx.fragment.app.DialogFragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvirio.hifiapps.CVPlayerActivity;

/**
 * Dialog fragment showing one playlist of the CV player.
 */
public class OnePlaylistFragment extends DialogFragment {

  public RecyclerView playlistView;
  public Playlist controller;
  public Playlist playlist;
  public PlaylistAdapter adapter;

  public OnePlaylistFragment() {
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup containerObj, Bundle sis) {
    View v = layoutInflater.inflate(R.layout.dialog_cvplayer_one_playlist, containerObj, false);

    this.playlistView = (RecyclerView) v.findViewById(R.id.recyclerViewCVP1Pl);

    CVPlayerActivity act = (CVPlayerActivity) getActivity();

    // Because playlist is copied here, assigning a different playlist after the view exists does
    // not change what onPause saves.
    this.controller = this.playlist;
    this.adapter = new PlaylistAdapter(this, 0);
    this.playlistView.setAdapter(this.adapter);

    // The LinearLayoutManager default orientation gives a vertical list.
    this.playlistView.setLayoutManager(new LinearLayoutManager(getContext()));

    return v;
  }

  @Override
  public final void onPause() {
    super.onPause();
    // the edited playlist is written back when the editor is left
    if (this.controller != null) {
      this.controller.save(getContext());
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    FileUtils.logSetting(this.getActivity(), true, "CVPl_OnePlayList", 1, "onResume");
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    return new QueueDialog(this.getActivity(), this.getTheme(), 0);
  }

  /**
   * The int argument is ignored, so this behaves like the no-argument constructor.
   */
  public OnePlaylistFragment(int i) {
  }
}

package unnamed;

import android.view.View;

/**
 * Click on the title row of a list: kinds 0 (folder master list) and 1 (folder detail list) go up
 * to the parent folder, kind 2 goes back from one album to all albums.
 */
public final class TitleRowClickHandler implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final int kind;

    public TitleRowClickHandler(SongListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 2) {
            SongLoader.saveSelectedMaster(new CollectionItem(-1, -1, null, null, null, true), adapter.activity);
        } else {
            CollectionItem parent = SongLoader.getSelectedMasterParent();
            if (parent == null) {
                return;
            }
            SongLoader.saveSelectedMaster(parent, adapter.activity);
        }
        adapter.activity.reloadFragments();
    }
}

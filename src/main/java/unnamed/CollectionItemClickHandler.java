package unnamed;

import android.view.View;

/** Click on an album or folder row: it becomes the selected master and the lists are rebuilt. */
public final class CollectionItemClickHandler implements View.OnClickListener {
    public final SongListAdapter adapter;
    public final CollectionItem item;
    public final boolean isFolder;

    public CollectionItemClickHandler(SongListAdapter adapter, CollectionItem item, boolean isFolder) {
        this.adapter = adapter;
        this.item = item;
        this.isFolder = isFolder;
    }

    @Override
    public void onClick(View v) {
        FileUtils.logSetting(adapter.activity, true, "CVPlAc", 1, "select " + item);
        SongLoader.saveSelectedMaster(new CollectionItem(item.artistId, item.albumId, item.artist, item.album, item.folder, true), adapter.activity);
        adapter.activity.reloadFragments();
    }
}

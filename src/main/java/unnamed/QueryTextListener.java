/*
 * Filters the player's song lists from its search field. A submitted text is passed as the query
 * to SongLoader.refreshSongLists, and the field then loses focus. An emptied field reloads with a
 * null query. In test-sound selection mode the active DRC folder is passed along, and each adapter
 * present is then told its data changed.
 */
package unnamed;

import android.widget.SearchView;

import com.calvirio.hifiapps.CVPlayerActivity;

/** Search field of the player: a submitted text filters the song lists by title, an empty one shows all. */
public final class QueryTextListener implements SearchView.OnQueryTextListener {
    public final CVPlayerActivity activity;

    public QueryTextListener(CVPlayerActivity activity) {
        this.activity = activity;
    }

    public void search(String query) {
        OneDrcFolder testFolder = "U_SELECT_TEST_SOUND".equals(activity.usage)
                ? PluginDataManager.drcFolders[DrcResponseFragment.activeDrcIndex] : null;
        SongLoader.refreshSongLists(activity, query, testFolder, null, new StringBuffer());
        if (activity.masterAdapter != null) {
            activity.masterAdapter.notifyDataSetChanged();
        }
        if (activity.detailAdapter != null) {
            activity.detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        search(query);
        activity.searchView.clearFocus();
        // Returning true marks the submit as handled.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Only an emptied field triggers a reload; returning false lets the search view handle
        // every change itself.
        if (newText.isEmpty()) {
            search(null);
        }
        return false;
    }
}

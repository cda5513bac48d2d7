/*
 * Runs the song player under Robolectric against songs put in place by PlayerFixture, and checks
 * listing, search, album and folder views, and hiding a song. The helpers drive the activity
 * through its toolbar menu and list rows. They treat a non-null detailAdapter as the sign that a
 * load has finished, so they wait on it after each action. SongLoader.visibleSongs is static state
 * shared across activities, which lets assertions read the current list directly. Each test resets
 * the fixture, adds songs and starts the service before the player starts.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.IdRes;
import unnamed.Song;
import unnamed.SongLoader;
import unnamed.SongMenuDialog;
import unnamed.ViewIds;

/** Job 1: the player lists the MediaStore's songs, searches them, shows them by album and folder, hides and shows one. */
@RunWith(RobolectricTestRunner.class)
public class PlayerSongsTest {

    /** Starts the player as the main menu does and waits until its song lists are loaded. */
    static CVPlayerActivity startPlayer() throws Exception {
        CVPlayerActivity a = Robolectric.buildActivity(CVPlayerActivity.class).setup().get();
        PlayerFixture.idleUntil(() -> a.detailAdapter != null);
        return a;
    }

    /**
     * With reloads true, the adapter is cleared first so the wait ends only when the chosen item's
     * load assigns a new one; with false, the existing adapter already meets the wait.
     */
    static void menu(CVPlayerActivity a, int id, boolean reloads) throws Exception {
        if (reloads) {
            a.detailAdapter = null;
        }
        ((Toolbar) a.findViewById(ViewIds.toolbarCVP)).getMenu().performIdentifierAction(id, 0);
        PlayerFixture.idleUntil(() -> a.detailAdapter != null);
    }

    static View row(CVPlayerActivity a, int listId, int position) {
        return row((RecyclerView) a.findViewById(listId), position);
    }

    static View row(RecyclerView list, int position) {
        // An exact 1000 by 3000 layout makes the list bind its rows; without it
        // findViewHolderForAdapterPosition returns null and itemView throws, so position must be a
        // row that fits in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowTitle(CVPlayerActivity a, int listId, int position) {
        return ((TextView) row(a, listId, position).findViewById(IdRes.textViewLRS_title)).getText().toString();
    }

    static ArrayList<String> visibleTitles() {
        ArrayList<String> titles = new ArrayList<>();
        // The list is read without a type, so each entry is cast to Song to take its title.
        for (Object s : SongLoader.visibleSongs) {
            titles.add(((Song) s).title);
        }
        return titles;
    }

    /** Opens a song's menu by clicking its row. */
    static SongMenuDialog songMenu(CVPlayerActivity a, int position) throws Exception {
        row(a, ViewIds.recyclerViewCVT_detail, position).performClick();
        // The click opens the dialog asynchronously, so the helper waits until the fragment
        // manager holds it under its tag.
        PlayerFixture.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag("song_popup_menu") != null);
        return (SongMenuDialog) a.getSupportFragmentManager().findFragmentByTag("song_popup_menu");
    }

    @After
    public void endPlayer() {
        PlayerFixture.finish();
    }

    @Test
    public void showHiddenTooBeforeTheSongsAreLoaded() throws Exception {
        PlayerFixture.reset();
        PlayerFixture.addThreeSongs();
        PlayerFixture.startService();
        CVPlayerActivity a;
        // the song list's thread waits until the item is chosen
        synchronized (SongLoader.class) {
            // Holding SongLoader's class lock over creation and the click blocks any synchronized
            // SongLoader work on the loading thread until the item is chosen, so the count of 3
            // shows the choice reached the first load.
            a = Robolectric.buildActivity(CVPlayerActivity.class).setup().get();
            ((Toolbar) a.findViewById(ViewIds.toolbarCVP)).getMenu().performIdentifierAction(ViewIds.itemMCVshowHidden, 0);
        }
        PlayerFixture.idleUntil(() -> a.detailAdapter != null);
        assertEquals(3, a.detailAdapter.getItemCount());
    }

    @Test
    public void browseSearchListViewsHideAndShow() throws Exception {
        PlayerFixture.reset();
        PlayerFixture.addSong(1, "Rock", "Beta", 10, "First");
        PlayerFixture.addSong(2, "Rock", "Alpha", 10, "First");
        PlayerFixture.addSong(3, "Jazz/Live", "Gamma", 20, "Second");
        PlayerFixture.startService();
        CVPlayerActivity a = startPlayer();

        // all songs, sorted by title
        assertEquals(3, a.detailAdapter.getItemCount());
        // Sorted by title, the songs with ids 2, 1 and 3 give Alpha, Beta, Gamma.
        assertEquals("Alpha", rowTitle(a, ViewIds.recyclerViewCVT_detail, 0));
        assertEquals("Gamma", rowTitle(a, ViewIds.recyclerViewCVT_detail, 2));

        // search by title, then back to all
        a.searchView.setQuery("et", true);
        // Of Alpha, Beta and Gamma, only Beta contains "et".
        assertEquals("[Beta]", visibleTitles().toString());
        a.searchView.setQuery("", false);
        assertEquals(3, SongLoader.visibleSongs.size());

        // albums left, the chosen album's songs right
        menu(a, ViewIds.itemMCVmasterDetail_album, true);
        assertEquals(View.VISIBLE, a.leftPanel.getVisibility());
        // Albums First and Second give two rows, with Second at position 1.
        assertEquals(2, a.masterAdapter.getItemCount());
        assertEquals("Second", rowTitle(a, ViewIds.recyclerViewCVP_master, 1));
        // Cleared so the wait below ends on the load for the clicked album, not on the old
        // adapter.
        a.detailAdapter = null;
        row(a, ViewIds.recyclerViewCVP_master, 1).performClick();
        PlayerFixture.idleUntil(() -> a.detailAdapter != null);
        assertEquals("[Gamma]", visibleTitles().toString());

        // one column by folder: the folder's songs
        menu(a, ViewIds.itemMCVmasterDetail_folder, true);
        // The greedy pattern strips everything up to the last underscore, so a value such as
        // "x_folder" gives "folder".
        assertEquals("folder", SongLoader.loadOpMode(a).value.replaceAll(".*_", ""));
        // Either folder's songs pass, because the test does not fix which folder is chosen.
        assertTrue(visibleTitles().toString(), visibleTitles().contains("Gamma") || visibleTitles().contains("Alpha"));

        // back to all songs; hide Alpha from its menu
        menu(a, ViewIds.itemMCVmasterDetail_1Col_all, true);
        SongMenuDialog dialog = songMenu(a, 0);
        // Position 0 is Alpha; ticking the box hides it and closes the dialog.
        dialog.cb.performClick();
        PlayerFixture.idleUntil(() -> !dialog.isAdded());
        assertEquals("[Beta, Gamma]", visibleTitles().toString());
        // A fresh activity still lists two songs, so the hidden state outlives the first activity.
        CVPlayerActivity b = startPlayer();
        assertEquals(2, b.detailAdapter.getItemCount());

        // "show hidden too" lists it again, and its menu shows it for good
        menu(b, ViewIds.itemMCVshowHidden, false);
        assertEquals("[Alpha, Beta, Gamma]", visibleTitles().toString());
        SongMenuDialog again = songMenu(b, 0);
        assertEquals(false, again.cb.isChecked());
        again.cb.performClick();
        // Choosing the item a second time and still seeing three titles shows Alpha is no longer
        // hidden.
        menu(b, ViewIds.itemMCVshowHidden, false);
        assertEquals("[Alpha, Beta, Gamma]", visibleTitles().toString());
    }
}

/*
 * Drives the player activity's playlist dialogs under Robolectric, with the song library and
 * playback service set up through PlayerFixture. The helpers find the current fragment of a type,
 * fill in and confirm the name dialog, and pick entries from a row's popup menu, idling the main
 * looper after each click so the UI work has run before the test checks it. The first test follows
 * one playlist from naming to deletion and checks both the dialogs and the file on disk at each
 * step. The second test checks that the name dialog does not survive the activity being recreated.
 */
package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AllPlaylistsDialog;
import unnamed.FileUtils;
import unnamed.NewPlaylistDialog;
import unnamed.OnePlaylistFragment;
import unnamed.Playlist;
import unnamed.SongMenuDialog;
import unnamed.ViewIds;

/** Job 3: playlists kept as files: created under a checked name, filled from the song menu, opened, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPlaylistsTest {

    /**
     * Returns the last attached fragment that is an instance of type, or null if none is. When a
     * dialog has been reopened, this is the newest copy.
     */
    static <T extends Fragment> T fragment(CVPlayerActivity a, Class<T> type) {
        T found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                // No break, so a later match replaces an earlier one.
                found = type.cast(f);
            }
        }
        return found;
    }

    /** Types a name into the "new playlist" dialog and presses OK; gives the reason shown, or null once accepted. */
    static String newPlaylist(CVPlayerActivity a, AllPlaylistsDialog all, String name) {
        // Opens a fresh NewPlaylistDialog each call, so every name is checked on its own.
        all.getView().findViewById(ViewIds.buttonCVPAllPlaylists_NewPlaylist).performClick();
        ShadowLooper.idleMainLooper();
        NewPlaylistDialog dialog = fragment(a, NewPlaylistDialog.class);
        dialog.nameInput.setText(name);
        ((ViewGroup) ((ViewGroup) dialog.getView()).getChildAt(2)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // Accepted or not is read only from the error text's visibility. Any visible text counts
        // as a refusal, and the caller matches on its wording.
        return dialog.errorText.getVisibility() == View.VISIBLE ? dialog.errorText.getText().toString() : null;
    }

    /** Clicks a row's menu icon and chooses the item from the popup menu that opens. */
    static void rowMenu(RecyclerView list, int row, int item) {
        // The popup opens from the row's menu icon, not from the row itself.
        PlayerSongsTest.row(list, row).findViewById(ViewIds.imageViewLROnePlaylistMenu).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric keeps the latest PopupWindow on the application's shadow, so this is the one
        // just opened by the click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu list is either the popup's content itself or that content's first child. Both
        // layouts are handled.
        ListView items = (ListView) (popup.getContentView() instanceof ListView ? popup.getContentView()
                : ((ViewGroup) popup.getContentView()).getChildAt(0));
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Items are matched by menu id, not by position. Every match is clicked, and an id
            // that is absent clicks nothing.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == item) {
                items.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    @After
    public void endPlayer() {
        // Runs after each test, even a failing one, so the next test gets a fresh service and
        // player.
        PlayerFixture.finish();
    }

    @Test
    public void createWithNameCheckAddOpenEditAndDelete() throws Exception {
        PlayerFixture.reset();
        PlayerFixture.addSong(1, "Rock", "Alpha", 10, "First");
        PlayerFixture.addSong(2, "Rock", "Beta", 10, "First");
        PlayerFixture.startService();
        CVPlayerActivity a = PlayerSongsTest.startPlayer();

        a.findViewById(ViewIds.buttonCVP_showLists).performClick();
        ShadowLooper.idleMainLooper();
        AllPlaylistsDialog all = fragment(a, AllPlaylistsDialog.class);
        // Playlists are stored as files, and reset has left none.
        assertEquals(0, all.playlistAdapter.getItemCount());

        // the name check: empty, a path and a taken name are refused
        assertTrue(newPlaylist(a, all, " ") != null);
        // A name holding a separator would name a path rather than a single file, so it is
        // refused.
        assertTrue(newPlaylist(a, all, "a/b") != null);
        assertEquals(null, newPlaylist(a, all, "Evening"));
        assertTrue(FileUtils.getHifiFile(a, Playlist.DIR, "Evening").exists());
        // The second try with the same name must fail and must not add a row. The count below
        // stays at 1.
        assertTrue(newPlaylist(a, all, "Evening").contains("exists"));
        assertEquals(1, all.playlistAdapter.getItemCount());

        // a single song must be convolved first; the range "from 1 to 2" goes in
        SongMenuDialog one = PlayerSongsTest.songMenu(a, 0);
        one.b_addToPlayList.performClick();
        ShadowLooper.idleMainLooper();
        // The one-song tab shows a dialog and does not write the playlist. The next line checks
        // that the saved file is still empty.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AllPlaylistsDialog.loadAllPlaylists(a).get(0).songs.size());
        // Clears the adapter's last click time so the next menu click is not treated as a double
        // click.
        a.detailAdapter.lastClickTime = 0;
        SongMenuDialog range = PlayerSongsTest.songMenu(a, 0);
        // Tab index 1 is the range tab. With row 0 selected it adds both songs, Alpha then Beta,
        // in order.
        range.m_tabs.getTabAt(1).select();
        range.b_addToPlayList.performClick();
        ShadowLooper.idleMainLooper();
        Playlist saved = AllPlaylistsDialog.loadAllPlaylists(a).get(0);
        assertEquals("Evening", saved.name);
        assertEquals("Alpha", saved.songs.get(0).title);
        assertEquals("Beta", saved.songs.get(1).title);

        // open it: its songs are listed; one is removed and the file follows
        all.playlists = AllPlaylistsDialog.loadAllPlaylists(a);
        // The dialog's list was loaded before the songs were added. It is reloaded from the files
        // so the row menu acts on the saved contents.
        all.playlistAdapter.notifyDataSetChanged();
        rowMenu(all.playlistView, 0, ViewIds.menuPlaylistEditContent);
        OnePlaylistFragment open = fragment(a, OnePlaylistFragment.class);
        assertEquals(2, open.adapter.getItemCount());
        rowMenu(open.playlistView, 0, ViewIds.menuSongInPlaylist_Delete);
        // Leaving the playlist fragment is what the test waits on before it reads the file again.
        a.getSupportFragmentManager().popBackStackImmediate();
        ShadowLooper.idleMainLooper();
        // Reduces each song's toString to its title. For example, "Song(id=2 Beta ...)" becomes
        // "Beta", so the list reads "[Beta]".
        assertEquals("[Beta]", AllPlaylistsDialog.loadAllPlaylists(a).get(0).songs.toString().replaceAll("Song\\(id=\\d+ (\\w+) [^)]*\\)", "$1"));

        // replacing the queue while Alpha plays plays the playlist; renaming it onto a taken name says so
        PlayerPlaybackTest.menuOf(a, 0).b_playNow.performClick();
        PlayerFixture.idleUntil(() -> PlayerFixture.service.player.isPlaying2());
        rowMenu(all.playlistView, 0, ViewIds.menuPlaylistQueueReplace);
        ShadowLooper.idleMainLooper();
        // The queue is exactly the one-song playlist, at position 0. Alpha, which was playing, is
        // gone from it.
        assertEquals("[Beta]@0", PlayerPlaybackTest.queue(PlayerFixture.service));
        assertTrue(PlayerFixture.service.player.isPlaying2());
        a.findViewById(ViewIds.buttonCVP_showLists).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog was reopened, so the new fragment is fetched again. The earlier reference is
        // stale.
        all = fragment(a, AllPlaylistsDialog.class);
        // Creates a second playlist so that renaming the first one onto "Morning" collides.
        assertEquals(null, newPlaylist(a, all, "Morning"));
        rowMenu(all.playlistView, 0, ViewIds.menuPlaylistRename);
        NewPlaylistDialog rename = fragment(a, NewPlaylistDialog.class);
        rename.nameInput.setText("Morning");
        ((ViewGroup) ((ViewGroup) rename.getView()).getChildAt(2)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("A playlist of this name exists already.", ShadowToast.getTextOfLatestToast());

        // delete it after the question
        rowMenu(all.playlistView, 0, ViewIds.menuPlaylistDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Deletion removes the file.
        assertFalse(FileUtils.getHifiFile(a, Playlist.DIR, "Evening").exists());
        // The one row left is "Morning".
        assertEquals(1, all.playlistAdapter.getItemCount());
    }

    @Test
    public void aNameDialogMadeAnewWithItsTurnedScreenClosesItself() throws Exception {
        PlayerFixture.reset();
        PlayerFixture.startService();
        CVPlayerActivity a = PlayerSongsTest.startPlayer();
        a.findViewById(ViewIds.buttonCVP_showLists).performClick();
        ShadowLooper.idleMainLooper();
        fragment(a, AllPlaylistsDialog.class).getView().findViewById(ViewIds.buttonCVPAllPlaylists_NewPlaylist).performClick();
        ShadowLooper.idleMainLooper();
        // turned, the screen is made anew with the dialog but without its labels and callback
        a.recreate();
        ShadowLooper.idleMainLooper();
        // recreate() builds a new activity instance. It is taken from the controller held by the
        // old activity's shadow.
        CVPlayerActivity turned = ((ActivityController<CVPlayerActivity>) ReflectionHelpers.getField(shadowOf(a), "controller")).get();
        // A restored name dialog closes itself, so none is attached to the new activity.
        assertEquals(null, fragment(turned, NewPlaylistDialog.class));
    }
}

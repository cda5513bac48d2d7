package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.calvirio.hifiapps.player.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import unnamed.CVPQueueDialogFragment;
import unnamed.PlayingQueueItem;
import unnamed.SongMenuDialog;
import unnamed.SongPlayingDialog;
import unnamed.ViewIds;

/** Job 2: play now, next and later; the queue and now-playing dialogs; the transport commands of the service. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPlaybackTest {

    static String queue(MusicService s) {
        ArrayList<String> titles = new ArrayList<>();
        for (Object item : s.playingQueue) {
            titles.add(((PlayingQueueItem) item).song.title);
        }
        return titles + "@" + s.queuePosition;
    }

    static void command(ServiceController<MusicService> sc, String action) throws Exception {
        sc.withIntent(new Intent(RuntimeEnvironment.getApplication(), MusicService.class).setAction(action)).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    static SongMenuDialog menuOf(CVPlayerActivity a, int position) throws Exception {
        a.detailAdapter.lastClickTime = 0;
        return PlayerSongsTest.songMenu(a, position);
    }

    @After
    public void endPlayer() {
        PlayerFixture.finish();
    }

    @Test
    public void playNowNextLaterQueueNowPlayingAndTransport() throws Exception {
        PlayerFixture.reset();
        PlayerFixture.addThreeSongs();
        ServiceController<MusicService> sc = PlayerFixture.startService();
        MusicService s = PlayerFixture.service;
        CVPlayerActivity a = PlayerSongsTest.startPlayer();

        // play now starts the song; later appends; next goes after the current one
        menuOf(a, 0).b_playNow.performClick();
        PlayerFixture.idleUntil(() -> s.player.isPlaying2());
        assertTrue(s.player.isPlaying2());
        menuOf(a, 2).b_playLater.performClick();
        menuOf(a, 1).b_playNext.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[Alpha, Beta, Gamma]@0", queue(s));
        assertEquals("> Alpha", a.titleText.getText().toString());

        // the queue dialog lists the queue; a row's menu plays that entry
        a.findViewById(ViewIds.buttonCVP_showQueue).performClick();
        ShadowLooper.idleMainLooper();
        CVPQueueDialogFragment q = PlayerPlaylistsTest.fragment(a, CVPQueueDialogFragment.class);
        assertEquals(3, q.queueAdapter.getItemCount());
        PlayerSongsTest.row(q.recyclerView, 2).performClick();
        ShadowLooper.idleMainLooper();
        SongMenuDialog queueMenu = (SongMenuDialog) a.getSupportFragmentManager().findFragmentByTag("queue_popup_menu");
        queueMenu.b_playNow.performClick();
        PlayerFixture.idleUntil(() -> s.player.isPlaying2() && "Gamma".equals(s.getQueueItem(s.queuePosition).song.title));
        assertEquals("[Alpha, Beta, Gamma]@2", queue(s));

        // the now-playing dialog shows the song; its seek bar seeks
        a.findViewById(ViewIds.buttonCVP_detail).performClick();
        ShadowLooper.idleMainLooper();
        SongPlayingDialog playing = PlayerPlaylistsTest.fragment(a, SongPlayingDialog.class);
        assertEquals("Gamma", playing.titleText.getText().toString());
        assertEquals(60, playing.progressSeekBar.getMax());
        SeekBar bar = playing.progressSeekBar;
        org.robolectric.Shadows.shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 6, true);
        ShadowLooper.idleMainLooper();
        assertTrue(s.player.getPositionMs() >= 6000);

        // pause and play with the now-playing button
        a.findViewById(ViewIds.buttonCVP_now_startPause).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, s.player.isPlaying2());
        a.findViewById(ViewIds.buttonCVP_now_startPause).performClick();
        PlayerFixture.idleUntil(() -> s.player.isPlaying2());
        assertTrue(s.player.isPlaying2());

        // previous past 5 s restarts the song; then it goes back one
        command(sc, "com.calvirio.hifiapps.rewind");
        assertTrue(s.player.getPositionMs() < 5000);
        command(sc, "com.calvirio.hifiapps.rewind");
        assertEquals("[Alpha, Beta, Gamma]@1", queue(s));
        // next, and with repeat all from the last song to the first
        command(sc, "com.calvirio.hifiapps.skip");
        assertEquals("[Alpha, Beta, Gamma]@2", queue(s));
        s.repeatMode = 1;
        command(sc, "com.calvirio.hifiapps.skip");
        assertEquals("[Alpha, Beta, Gamma]@0", queue(s));
        command(sc, "com.calvirio.hifiapps.pause");
        assertEquals(false, s.player.isPlaying2());
        command(sc, "com.calvirio.hifiapps.play");
        assertTrue(s.player.isPlaying2());

        // a shuffled queue keeps its original order apart
        s.shuffleMode = 1;
        s.playingQueue.add(0, s.playingQueue.remove(2));
        unnamed.LoggerFactory.removeSong(0);
        assertEquals(2, s.originalPlayingQueue.size());
        assertEquals("Alpha", ((PlayingQueueItem) s.originalPlayingQueue.get(0)).song.title);

        // clearing the queue stops the player: past the rest of the song under way (Robolectric's track is
        // never full, so the render under way may write all of it) no sound is written, none of the next song
        q.getView().findViewById(ViewIds.buttonCVPQ_clear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PlayerFixture.idleUntil(() -> !s.player.isPlaying2());
        java.util.function.IntSupplier written = () -> PlayerFixture.played.stream().mapToInt(b -> b.length).sum();
        int before = written.getAsInt(), song = 60 * 8000 * 2;
        PlayerFixture.playbackGate.release(100000);
        PlayerFixture.idleUntil(() -> written.getAsInt() - before > song);
        assertTrue(written.getAsInt() - before <= song);
        // and the queue dialog's start/pause toggle shows it stopped
        assertEquals(false, q.startPauseToggleGroup.getCheckedButtonIds().contains(ViewIds.buttonCVPQ_startPause));
        playing.onStop();
    }
}

package com.calvirio.hifiapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.TextView;

import com.calvirio.hifiapps.player.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.HistoryStore;
import unnamed.PlayCountStore;
import unnamed.PlayingQueueStore;
import unnamed.ViewIds;

/** Job 5: the service keeps queue and position over a restart with its repeat and shuffle modes, pauses when the headphones go, counts plays. */
@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    static int rows(Cursor c) {
        int n = c.getCount();
        c.close();
        return n;
    }

    @After
    public void endPlayer() {
        PlayerFixture.finish();
    }

    @Test
    public void queueAndModesRestoredNoisyPausesPlaysCounted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlayerFixture.reset();
        PlayerFixture.addThreeSongs();
        app.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit().putString("pref_cvplayer_notification", "big_graphic_notification").commit();
        ServiceController<MusicService> sc = PlayerFixture.startService();
        MusicService s = PlayerFixture.service;
        CVPlayerActivity a = PlayerSongsTest.startPlayer();
        PlayerPlaybackTest.menuOf(a, 0).b_playNow.performClick();
        PlayerPlaybackTest.menuOf(a, 1).b_playLater.performClick();
        PlayerPlaybackTest.menuOf(a, 2).b_playLater.performClick();
        ShadowLooper.idleMainLooper();

        // Alpha heard for more than half its length counts once the next song starts; both are in the history
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        PlayerPlaybackTest.command(sc, "com.calvirio.hifiapps.skip");
        PlayerFixture.idleUntil(() -> PlayCountStore.instance != null);
        assertEquals("[Alpha, Beta, Gamma]@1", PlayerPlaybackTest.queue(s));
        // the lock screen shows the new song also without cover art
        Object session = ReflectionHelpers.getField(s.mediaSessionManager, "mImpl");
        assertEquals("Beta", ((MediaMetadataCompat) ReflectionHelpers.getField(session, "mMetadata")).getString("android.media.metadata.TITLE"));
        // the graphic notification shows the song in its own layout
        View big = shadowOf(s).getLastForegroundNotification().bigContentView.apply(app, null);
        assertEquals("Beta", ((TextView) big.findViewById(ViewIds.cvpn_title)).getText().toString());
        assertEquals(1, rows(PlayCountStore.instance.getReadableDatabase().rawQuery("SELECT * FROM song_play_count WHERE song_id=1", null)));
        assertEquals(0, rows(PlayCountStore.instance.getReadableDatabase().rawQuery("SELECT * FROM song_play_count WHERE song_id=2", null)));
        assertEquals(2, rows(HistoryStore.instance.getReadableDatabase().rawQuery("SELECT * FROM recent_history", null)));

        // paused and played again from the player; unplugging the headphones pauses
        s.seek2(7000);
        a.findViewById(ViewIds.buttonCVP_now_startPause).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(ViewIds.buttonCVP_now_startPause).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(s.player.isPlaying2());
        app.sendBroadcast(new Intent("android.media.AUDIO_BECOMING_NOISY"));
        ShadowLooper.idleMainLooper();
        assertEquals(false, s.player.isPlaying2());

        // the service ends and comes back with the queue, the position in it and in the song, and its modes
        app.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit().putInt("repeat_mode", 2).putInt("shuffle_mode", 1).commit();
        PlayerFixture.idleUntil(() -> new PlayingQueueStore(app).loadQueue(app, "cvplayer_original_playing_queue").size() == 3);
        PlayerFixture.finish();
        PlayingQueueStore.instance = null;
        PlayerFixture.startService();
        MusicService restored = PlayerFixture.service;
        assertEquals("[Alpha, Beta, Gamma]@1", PlayerPlaybackTest.queue(restored));
        assertEquals(7000, restored.savedPositionInTrack);
        assertEquals(2, restored.repeatMode);
        assertEquals(1, restored.shuffleMode);
    }
}

/*
 * Drives the music service through the media button receiver and its notifications. press()
 * broadcasts down/up key pairs and advances the paused main looper's clock. deliver() then hands
 * every recorded service start to the ServiceController, because Robolectric records startService
 * calls without running them. position() reduces the service state to a string such as "Beta
 * paused" for the assertions. The receiver's static click counter and time are reset first so
 * clicks from earlier tests cannot combine with these.
 */
package com.calvirio.hifiapps.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.core.app.NotificationCompat;

import com.calvirio.hifiapps.CVPlayerActivity;
import com.calvirio.hifiapps.PlayerFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.LoggerFactory;
import unnamed.SongLoader;

/** Job 6: headset clicks (one, two, three) and media keys through the receiver, and the two notification styles. */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonIntentReceiverTest {

    /**
     * Assigned in the test from PlayerFixture.startService(); deliver() relies on it, so it may
     * only be called after that.
     */
    ServiceController<MusicService> sc;

    /** Hands the service the commands sent to it, as Android does. */
    void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the recorded start intents in order, each delivered as a start command with flags
        // 0 and start id 1, until none remain.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            sc.withIntent(i).startCommand(0, 1);
        }
        // Runs whatever the commands posted, so the state is settled before the caller asserts on
        // it.
        ShadowLooper.idleMainLooper();
    }

    /** Presses a key (clicks times, 100 ms apart), waits past the click window and delivers the commands. */
    void press(int keyCode, int clicks) {
        Application app = RuntimeEnvironment.getApplication();
        for (int c = 0; c < clicks; c++) {
            // The time comes from the looper-driven clock, so presses are really 100 ms apart; for
            // three clicks the events carry t, t+100 and t+200.
            long t = SystemClock.uptimeMillis();
            Intent intent = new Intent(Intent.ACTION_MEDIA_BUTTON).setComponent(new ComponentName(app, MediaButtonIntentReceiver.class))
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(t, t, KeyEvent.ACTION_DOWN, keyCode, 0));
            app.sendBroadcast(intent);
            app.sendBroadcast(new Intent(intent).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(t, t, KeyEvent.ACTION_UP, keyCode, 0)));
            // Advancing 100 ms between presses keeps successive clicks close enough to count
            // together, as the two- and three-click assertions require.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // The 500 ms wait lets the receiver's delayed click handling fire before the resulting
        // commands are delivered.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        deliver();
    }

    static String position(MusicService s) {
        // Reads the song at the current queue position and whether the player is playing, for
        // example "Alpha playing".
        return s.getQueueItem(s.queuePosition).song.title + (s.player.isPlaying2() ? " playing" : " paused");
    }

    @After
    public void endPlayer() {
        PlayerFixture.finish();
    }

    @Test
    public void headsetClicksMediaKeysAndNotifications() throws Exception {
        PlayerFixture.reset();
        // Both fields are static, so they would otherwise carry clicks over from an earlier test.
        MediaButtonIntentReceiver.clickCounter = 0;
        MediaButtonIntentReceiver.lastClickTime = 0;
        PlayerFixture.addThreeSongs();
        sc = PlayerFixture.startService();
        MusicService s = PlayerFixture.service;
        CVPlayerActivity a = org.robolectric.Robolectric.buildActivity(CVPlayerActivity.class).setup().get();
        String rock = PlayerFixture.musicDir + "/Rock/";
        LoggerFactory.enqueueSongs(a, 1, SongLoader.getSongsByPaths(a, new String[]{rock + "Alpha.wav", rock + "Beta.wav", rock + "Gamma.wav"}));
        ShadowLooper.idleMainLooper();
        assertEquals("Alpha playing", position(s));

        // the big notification shows the song with previous, play/pause and next in its compact view too
        Notification n = shadowOf(s).getLastForegroundNotification();
        // The title carries the queue number in front of the song, here the first song.
        assertEquals("1. Alpha", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(3, n.extras.getIntArray(NotificationCompat.EXTRA_COMPACT_ACTIONS).length);

        // A single headset click toggles pause and play, two clicks skip to the next song, and
        // three go back. From Alpha, two clicks give Beta, and three then return to Alpha.
        press(KeyEvent.KEYCODE_HEADSETHOOK, 1);
        assertEquals("Alpha paused", position(s));
        press(KeyEvent.KEYCODE_HEADSETHOOK, 1);
        assertEquals("Alpha playing", position(s));
        press(KeyEvent.KEYCODE_HEADSETHOOK, 2);
        assertEquals("Beta playing", position(s));
        press(KeyEvent.KEYCODE_HEADSETHOOK, 3);
        assertEquals("Alpha playing", position(s));
        press(KeyEvent.KEYCODE_MEDIA_NEXT, 1);
        assertEquals("Beta playing", position(s));
        press(KeyEvent.KEYCODE_MEDIA_PAUSE, 1);
        assertEquals("Beta paused", position(s));

        // the notification's play button plays; the small style shows play/pause alone
        shadowOf(s).getLastForegroundNotification().actions[1].actionIntent.send();
        deliver();
        assertEquals("Beta playing", position(s));
        // commit() writes synchronously. The idle that follows lets the service rebuild its
        // notification in the small style, with one compact action.
        s.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit().putString("pref_cvplayer_notification", "small_os_notification").commit();
        ShadowLooper.idleMainLooper();
        n = shadowOf(s).getLastForegroundNotification();
        assertEquals("2. Beta", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(1, n.extras.getIntArray(NotificationCompat.EXTRA_COMPACT_ACTIONS).length);
        // The receiver created a wake lock while handling the keys and has released it by now.
        assertTrue(MediaButtonIntentReceiver.wakeLock != null && !MediaButtonIntentReceiver.wakeLock.isHeld());
    }
}

/*
 * Keeps the playing queue (a current list and an original list of PlayingQueueItem, always added
 * to in step), the queue position and the shuffle and repeat modes, and drives a MultiPlayer that
 * wraps an ExoPlayer. onCreate restores the queue and positions from PlayingQueueStore and shared
 * preferences, starts a playback handler thread and a queue-save handler thread, and sets up the
 * media session, notification and media-store observers. onStartCommand maps actions to play2,
 * pause2, playNext, playPrevious and quit2; playback opens a track through openTrackAt and queues
 * the following one with prepareNext for gapless play. State changes go out through
 * broadcastAndNotify: handleBroadcast on the main thread updates notification, session, saved
 * positions, history and play counts, and broadcasts inform other listeners. Many methods assert
 * they run on the main thread, and calls from other threads are reposted through mainHandler.
 */
package com.calvirio.hifiapps.player;
import com.calvirio.ra_meter.R;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import unnamed.CoverArtUtils;
import unnamed.PlayingNotificationImpl;
import unnamed.AudioProcessors;
import unnamed.AudioUtil2;
import unnamed.BecomingNoisyListener;
import unnamed.BigNotification;
import unnamed.DelayLTRunnable;
import unnamed.FileUtils;
import unnamed.FocusChangeCallback;
import unnamed.GuiUtil;
import unnamed.HistoryStore;
import unnamed.IntCheck;
import unnamed.LoggerFactory;
import unnamed.MediaSessionCallback;
import unnamed.MediaStoreObserver;
import unnamed.MultiPlayer;
import unnamed.MusicBinder;
import unnamed.MusicServiceHandler;
import unnamed.NotificationPrefReceiver;
import unnamed.PlayCountStore;
import unnamed.PlayStateTracker;
import unnamed.PlayerComponentFactory;
import unnamed.PlayerListener;
import unnamed.PlayingNotification;
import unnamed.PlayingQueueItem;
import unnamed.PlayingQueueStore;
import unnamed.PlayTimeStopwatch;
import unnamed.QueueSaveHandler;
import unnamed.ServiceRunnable;
import unnamed.SmallNotification;
import unnamed.Song;
import unnamed.TaskRunnable3;

/**
 * Хранит текущую очередь воспрозведения, потоки воспроизведения,
 * тех.броадкасты на информирование GUI
 */
public class MusicService extends Service
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = "MusicService";
    /**
     * Preference key for the queue index; onCreate restores it, and every metachanged and
     * queuechanged writes it again.
     */
    private static final String SAVED_MUSIC_POSITION = "saved_music_position";
    /**
     * PlayingQueueStore names of the two saved queues; onCreate restores them only when both load
     * with the same, nonzero size.
     */
    private static final String PLAYING_QUEUE = "cvplayer_playing_queue";
    /**
     * Preference key for the millisecond position inside the current track, written by
     * savePositionInTrack2 and read once in onCreate.
     */
    private static final String SAVED_POSITION_IN_TRACK = "saved_position_in_track";
    private static final String ORIGINAL_PLAYING_QUEUE = "cvplayer_original_playing_queue";
    /**
     * Read in onCreate with a default of 0 for both modes and broadcast right after.
     */
    private static final String REPEAT_MODE = "repeat_mode";
    private static final String SHUFFLE_MODE = "shuffle_mode";


    /**
     * The same binder object is returned by onBind for every client.
     */
    public final MusicBinder binder = new MusicBinder(this);
    /**
     * Built in onCreate; updateMetadata and pushPlaybackState feed it what controllers and the
     * lock screen show.
     */
    public MediaSessionCompat mediaSessionManager;
    public AudioManager audioManager;
    public MediaStoreObserver contentObserver;
    /**
     * Made non-reference-counted in onCreate, so a single release frees it however often
     * onTrackChanged has acquired it.
     */
    public PowerManager.WakeLock wakeLock;
    public MultiPlayer player;
    public PlayingNotification notificationController;
    /**
     * Playback handler thread; the media-store observer and the position saver deliver their work
     * to its handler.
     */
    public HandlerThread playbackThread;
    public MusicServiceHandler playbackHandler;
    /**
     * Separate thread whose handler receives message 0 from the queuechanged branch of
     * handleBroadcast.
     */
    public HandlerThread queueSaveThread;
    public QueueSaveHandler queueSaveHandler;

    /**
     * Current order of PlayingQueueItem objects; each add method inserts the same item at the same
     * index in originalPlayingQueue, so both lists stay the same size.
     */
    public ArrayList playingQueue = new ArrayList<>();
    public ArrayList originalPlayingQueue = new ArrayList<>();
    /**
     * Index into playingQueue, -1 when nothing is selected; getQueueItem turns any out-of-range
     * value into a placeholder item instead of failing.
     */
    public int queuePosition = -1;
    public int shuffleMode;
    /**
     * getNextPosition2 and playPrevious treat 1 and 2 as the two repeat modes and any other value
     * as stopping at the ends of the queue.
     */
    public int repeatMode;

    /**
     * seek2 removes this runnable from its handler and posts it again 500 ms later, so a burst of
     * seeks leads to one save.
     */
    public DelayLTRunnable positionSaver;
    /**
     * Cached by getEqualizer, which reuses it only while it is enabled.
     */
    public Equalizer equalizer;

    /**
     * Set by the pendingquitservice action; onTrackChanged quits the service when the end of the
     * queue is reached with this set.
     */
    public boolean pendingQuit = false;
    /**
     * Restored in onCreate, -1 when nothing was saved; playSongAt2 seeks to any nonzero value once
     * and then sets it to 0.
     */
    public int savedPositionInTrack;
    /**
     * The same listener object is passed to requestAudioFocus in play2 and to abandonAudioFocus in
     * quit2, which releases focus by listener.
     */
    public final FocusChangeCallback audioFocusListener = new FocusChangeCallback(0, this);
    private static final String TOGGLE_PAUSE = "com.calvirio.hifiapps.togglepause";
    private static final String STOP = "com.calvirio.hifiapps.stop";
    /**
     * Created in onCreate on the service's main thread; postOnMain posts to it, so it must exist
     * before any caller off the main thread uses the service.
     */
    public Handler mainHandler;
    /**
     * Static, so the gap printed by debugLog is measured from the previous log line of any
     * instance and any thread.
     */
    public static long lastDebugTimeMillis;
    /**
     * Holds the song being measured and a stopwatch of listened time; metachanged uses both to
     * count plays and then resets them.
     */
    public final PlayStateTracker playStateTracker = new PlayStateTracker();
    public static WeakReference instance;
    /**
     * Increases for every handler thread, giving each thread a distinct name across service
     * instances.
     */
    public static int threadCounter;

    /**
     * @return Если null, секвенция не может быть воспроизведена
     */
    public static String getSongUriString(Song song) {
        // Returns song.path for every song except one with id -2 and a null or empty path, which
        // gives null; callers take null to mean the song cannot be opened.
        if (song.id == -2L) {
            String songFilePath = song.path;
            if ((songFilePath == null ? "" : songFilePath).isEmpty()) {
                if (song.id > 0L) {
                    return ContentUris.withAppendedId(Build.VERSION.SDK_INT >= 29
                            ? MediaStore.Audio.Media.getContentUri("external")
                            : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id).toString();
                }
                return null;
            }
        }
        return song.path;
    }

    /**
     * Removes any pending message 5 first, so when positions are requested quickly only the latest
     * one is opened; the position travels in arg1.
     */
    public final void setCurrentPosition2(int _position) {
        debugLog("setCurrentPosition(_position=" + _position + ") ");

        playbackHandler.removeMessages(5);
        Message msg = playbackHandler.obtainMessage(5, _position, 0);
        msg.sendToTarget();
    }

    /** Message 5 of the playback handler: opens the track at _position in the queue without starting it; an emptied queue stops the player. */
    public final void setPosition(int _position) {
        // A position outside the queue is ignored while the queue has items; for example position
        // 3 with a queue of size 3 does nothing.
        if (_position >= 0 && _position < playingQueue.size()) {
            openTrackAt(_position);
            broadcastAndNotify("com.calvirio.hifiapps.playstatechanged", "setPosition");
        } else if (playingQueue.isEmpty()) {
            player.stop2();
            broadcastAndNotify("com.calvirio.hifiapps.playstatechanged", "setPosition");
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        // Only a weak reference, so this static field does not keep a destroyed service in memory.
        instance = new WeakReference<>(this);
        // The notification and the receivers reach the service through LoggerFactory.musicService,
        // also while no screen is bound.
        LoggerFactory.musicService = this;

        PowerManager powerManager = (PowerManager)getSystemService("power");
        SharedPreferences sp = getSharedPreferences("com.calvirio.ra_meter_preferences", 0);

        // Named after this class so the lock can be told apart in system diagnostics.
        wakeLock = powerManager.newWakeLock(1, this.getClass().getName());
        wakeLock.setReferenceCounted(false);

        // Both lists are loaded; a mismatch in size leaves the empty queues and position -1 set by
        // the field initialisers.
        ArrayList restoredQueue = PlayingQueueStore.getInstance(this).loadQueue(this, PLAYING_QUEUE);
        ArrayList restoredOriginalQueue = PlayingQueueStore.getInstance(this).loadQueue(this, ORIGINAL_PLAYING_QUEUE);
        SharedPreferences prefs = getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
        int restoredPosition = prefs.getInt(SAVED_MUSIC_POSITION, -1);
        this.savedPositionInTrack = prefs.getInt(SAVED_POSITION_IN_TRACK, -1);
        if (!restoredQueue.isEmpty() && restoredQueue.size() == restoredOriginalQueue.size()) {
            this.originalPlayingQueue = restoredOriginalQueue;
            this.playingQueue = restoredQueue;
            // A saved index past the end falls back to 0, for example 5 with three restored items;
            // a saved -1 stays -1.
            this.queuePosition = restoredPosition >= restoredQueue.size()
                    ? 0 : restoredPosition;
        }

        // инициация потоков - Playback
        this.playbackThread = new HandlerThread("PlaybackHandler " + (threadCounter++));
        this.playbackThread.start();
        // The handler is bound to the new thread's looper, so its messages run off the main
        // thread.
        this.playbackHandler = new MusicServiceHandler(this, playbackThread.getLooper());

        // active stays false here, so play2 opens the track at queuePosition instead of resuming
        // while it is false; sink lets the player reach the service without holding it strongly.
        MultiPlayer player = new MultiPlayer();
        player.active = false;
        player.sink = new WeakReference<>(this);
        // A failure while building the ExoPlayer is only logged, and the MultiPlayer is still
        // stored in the player field.
        try {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build();
            player.extra = new AudioProcessors();
            // Passed as the ExoPlayer renderers factory, with access to the MultiPlayer and the
            // AudioProcessors just set in extra.
            PlayerComponentFactory ex = new PlayerComponentFactory(player, this);
            // The player handles audio focus itself, keeps a wake lock while playing and no wifi
            // lock.
            ExoPlayer exoPlayer = new ExoPlayer.Builder(this, ex).setAudioAttributes(audioAttributes, true).build();
            player.delegate = exoPlayer;
            exoPlayer.setWakeMode(C.WAKE_MODE_LOCAL);
            // The listener is built around the MultiPlayer and registered for the ExoPlayer's
            // events.
            PlayerListener playerListener = new PlayerListener(player);
            exoPlayer.addListener(playerListener);
        }
        catch (Exception iee) {
            FileUtils.logError(this, "MultiPlayer", "54649 constructor ", iee);
        }
        this.player = player;

        // The explicit component makes media button intents go to MediaButtonIntentReceiver of
        // this app only.
        ComponentName mediaButtonReceiver = new ComponentName(this.getApplicationContext(), MediaButtonIntentReceiver.class);
        Intent intentA = new Intent("android.intent.action.MEDIA_BUTTON");
        intentA.setComponent(mediaButtonReceiver);
        PendingIntent mediaButtonIntent = PendingIntent.getBroadcast(this.getApplicationContext(), 0, intentA, 67108864);

        this.mediaSessionManager = new MediaSessionCompat(this, "CVPlayer", mediaButtonReceiver, mediaButtonIntent);
        // Session commands are routed to MediaSessionCallback, which is given this service.
        mediaSessionManager.setCallback(new MediaSessionCallback(MusicService.this));
        mediaSessionManager.setFlags(3);

        mediaSessionManager.setMediaButtonReceiver(mediaButtonIntent);

        queueSaveThread = new HandlerThread("QueueSaveHandler " + (threadCounter++),
                10
        );
        queueSaveThread.start();
        // Created after the thread has started, since getLooper needs a running thread to return
        // its looper.
        queueSaveHandler = new QueueSaveHandler(this, queueSaveThread.getLooper());

        // The no-argument Handler binds to the looper of the calling thread, which for onCreate is
        // the main thread.
        mainHandler = new Handler();

        IntentFilter preferenceReceiverFilter = new IntentFilter("pref_cvplayer_notification");
        // Registered not exported, so only broadcasts from this app reach the notification
        // preference receiver; onDestroy unregisters it.
        IntCheck.registerReceiver(this, preferenceReceiverDelegate, preferenceReceiverFilter, null, Context.RECEIVER_NOT_EXPORTED);
        // A missing preference reads as an empty string and so still sets up a notification, which
        // setupNotification then defaults to the big OS style.
        if (!"without_notification".equals(sp.getString("pref_cvplayer_notification", ""))) {
            setupNotification();
        }


        // The observer gets the playback handler, so its work runs on the playback thread rather
        // than the main thread.
        contentObserver = new MediaStoreObserver(this, playbackHandler);

        positionSaver = new DelayLTRunnable(this, playbackHandler, 7, false);

        // The true flag also reports changes on descendant URIs, such as single tracks of the
        // internal and external audio tables.
        this.getContentResolver().registerContentObserver(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, true, contentObserver);
        this.getContentResolver().registerContentObserver(Build.VERSION.SDK_INT >= 29
                ? MediaStore.Audio.Media.getContentUri("external")
                : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
        sp.registerOnSharedPreferenceChangeListener(this);
        boolean gaplessPlayback = sp.getBoolean("gapless_playback", false);
        SharedPreferences persister = this.getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
        // The restored modes are broadcast at once so listeners that are already running show
        // them.
        this.shuffleMode = persister.getInt(SHUFFLE_MODE, 0);
        this.repeatMode = persister.getInt(REPEAT_MODE, 0);
        broadcastAction("com.calvirio.hifiapps.shufflemodechanged", "restoreState");
        broadcastAction("com.calvirio.hifiapps.repeatmodechanged", "restoreState");

        mediaSessionManager.setActive(true);

        // Sent last, after the session is active and the queue restored.
        sendBroadcast(new Intent("com.calvirio.hifiapps.MUSIC_SERVICE_CREATED"));
    }

    public final void addSongAt(int _position, Song _song) {

        // A new PlayingQueueItem per call gives the song its own uidInQueue, so the same song can
        // sit in the queue more than once and still be matched by uid.
        PlayingQueueItem songStub = new PlayingQueueItem(_song);

        // Titles longer than 30 characters are cut for the log, for example a 40-character title
        // shows its first 29 characters followed by "...".
        debugLog("addSong(_position=" + _position + ", "
            + (_song.title.length() > 30 ? (_song.title.substring(0, 29) + "...") : _song.title)
            + ") playingQueue.size before=" + playingQueue.size()
            + " id=" + songStub.uidInQueue);
        // ArrayList.add throws IndexOutOfBoundsException for a position below 0 or above the
        // current size.
        playingQueue.add(_position, songStub);
        originalPlayingQueue.add(_position, songStub);
        broadcastAndNotify("com.calvirio.hifiapps.queuechanged", ("addSong " + _position));
    }
    public final void addSong2(Song _song) {

        // Appends at the end of both lists, again with one shared item object per position.
        PlayingQueueItem songStub = new PlayingQueueItem(_song);

        debugLog("addSong(" + (_song.title.length() > 30 ? (_song.title.substring(0, 29) + "...") : _song.title )
                + ") playingQueue.size before=" + playingQueue.size()
                + " id=" + songStub.uidInQueue);
        playingQueue.add(songStub);
        originalPlayingQueue.add(songStub);
        broadcastAndNotify("com.calvirio.hifiapps.queuechanged", "addSong");
    }
    /**
     * Wraps every song into its own PlayingQueueItem, inserts the whole batch into both lists at
     * the same index and broadcasts once for the batch.
     */
    public final void addSongs(int _position, ArrayList _songs) {
        ArrayList stubs = new ArrayList<>();
        Iterator iterator = _songs.iterator();

        while (iterator.hasNext()) {
            Song song = (Song)iterator.next();
            stubs.add(new PlayingQueueItem(song));
        }

        playingQueue.addAll(_position, stubs);
        originalPlayingQueue.addAll(_position, stubs);
        broadcastAndNotify("com.calvirio.hifiapps.queuechanged", ("addSongs at " + _position));
    }


    public final void updateMetadata() {
        // An out-of-range queuePosition yields the placeholder item from getQueueItem, so song is
        // never null here.
        PlayingQueueItem correspondingItem = this.getQueueItem(this.queuePosition);
        Song currentSong = correspondingItem.song;
        // A song id of -1 clears the session metadata instead of publishing it.
        if (currentSong.id == -1L) {
            this.mediaSessionManager.setMetadata((MediaMetadataCompat)null);
        } else {
            MediaMetadataCompat.Builder metaData = new MediaMetadataCompat.Builder();
            metaData.putString("android.media.metadata.ARTIST", currentSong.artist);
            metaData.putString("android.media.metadata.ALBUM_ARTIST", currentSong.artist);
            metaData.putString("android.media.metadata.ALBUM", currentSong.album);
            metaData.putString("android.media.metadata.TITLE", currentSong.title);
            metaData.putLong("android.media.metadata.DURATION", currentSong.duration);
            // Track numbers are 1-based, so queue position 0 is published as track 1 of
            // playingQueue.size().
            metaData.putLong("android.media.metadata.TRACK_NUMBER", this.queuePosition + 1);
            metaData.putLong("android.media.metadata.YEAR", currentSong.year);
            metaData.putBitmap("android.media.metadata.ALBUM_ART", null);
            metaData.putLong("android.media.metadata.NUM_TRACKS", this.playingQueue.size());
            // The preference defaults to true, so album art is loaded unless it was turned off.
            boolean albumArtOnLockscreen = this.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).getBoolean("album_art_on_lockscreen", true);
            if (albumArtOnLockscreen) {

                String[] colors = GuiUtil.hexColors;
                Display display = ((WindowManager)this.getSystemService("window")).getDefaultDisplay();
                Point screenSize = new Point();
                display.getSize(screenSize);
                // When a cover exists, the builder and bitmap are handed to the main thread with
                // TaskRunnable3; without one the metadata is set at once without art.
                Bitmap bitmap = CoverArtUtils.loadCoverArt(this, currentSong.albumId);
                if (bitmap != null) {
                    this.postOnMain(new TaskRunnable3(this, metaData, bitmap, 10));
                } else {
                    this.mediaSessionManager.setMetadata(metaData.build());
                }
            } else {
                MediaMetadataCompat meta = metaData.build();
                this.mediaSessionManager.setMetadata(meta);
            }
        }

    }

    /**
     * Запускается в UI-Thread
     */
    public final void updatePlaybackState() {

        // Calls from other threads are reposted to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // ServiceRunnable with code 1 carries the call over to the main thread.
            this.postOnMain(new ServiceRunnable(this, 1));
        } else {
            this.pushPlaybackState();
        }


    }

    public final void pushPlaybackState() {
        // The position is clamped to 0 or more, and the elapsedRealtime timestamp with speed 1.0
        // lets controllers advance the shown position on their own.
        long position = this.player.getPositionMs();
        // Only two states are ever reported: one while isPlaying2 is true and the other otherwise.
        int state = this.player.isPlaying2() ? 3 : 2;
        long max = Math.max(0L, position);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        PlaybackStateCompat compat = new PlaybackStateCompat.Builder().setState(state, max, 1.0F, elapsedRealtime)
                .setActions(823L).build();
        this.mediaSessionManager.setPlaybackState(compat);
    }



    public final void updateNotification() {
        // No controller exists when the preference selects no notification, and then nothing
        // happens.
        if (notificationController != null) {
            Song currentSong = getQueueItem(this.queuePosition).song;
            if (currentSong.id != -1L) {
                    notificationController.update();
            }
        }
    }

    public final void setupNotification() {
        // Starts as "-" so the error log shows that value if reading the preference fails.
        String s = "-";
        try {
            SharedPreferences sp = this.getSharedPreferences("com.calvirio.ra_meter_preferences", 0);
            // An unset preference defaults to the big OS style.
            s = sp.getString("pref_cvplayer_notification", "big_os_notification");
            // The graphic values create a PlayingNotificationImpl, "big_os" a BigNotification and "small_os" a
            // compact SmallNotification. Any other value, such as "without_notification", creates nothing,
            // and a controller made earlier is kept and initialised again.
            if ("big_graphic_notification".equals(s) || "small_graphic_notification".equals(s)) {
                this.notificationController = new PlayingNotificationImpl();
            } else if (!"big_graphic_notification".equals(s) && !"big_os_notification".equals(s)) {
                if ("small_os_notification".equals(s) || "small_graphic_notification".equals(s)) {
                    SmallNotification smallNotification = new SmallNotification();
                    smallNotification.compact = true;
                    this.notificationController = smallNotification;
                }
            } else {
                BigNotification bigNotification = new BigNotification();
                bigNotification.pauseIcon = R.drawable.ic_pause_black_24dp;
                this.notificationController = bigNotification;
            }
            PlayingNotification controller = notificationController;
            if (controller == null) {
                return;
            }
            // service and notificationManager are set under the controller's lock before init
            // runs, then update shows the current track.
            synchronized (controller) {
                controller.service = this;
                controller.notificationManager = (NotificationManager) getSystemService("notification");
                controller.init();
            }
            notificationController.update();
        } catch (Exception e) {
            FileUtils.logError(this, TAG, "46354 s=\"" + s + "\"", e);
        }
    }

    @Override
    public final int onStartCommand(Intent _intent, int _flags, int _startId) {
        StringBuffer err = new StringBuffer();

        // A null intent or one without an action only reaches the return statement.
        if (_intent != null && _intent.getAction() != null) {

            String action = _intent.getAction();


            // Checks that start commands arrive on the main thread, since the player methods
            // called below assert the same.
            boolean assert_ = Looper.myLooper() == Looper.getMainLooper();
            AudioUtil2.checkAssertion("23755 onStartCommand(" + action + ") in wrong Thread", assert_);

            debugLog("onStartCommand(" + action + ", _flags=" + _flags + " _startId=" + _startId + ") ");

            switch(action) {
                case TOGGLE_PAUSE:
                    if (this.player.isPlaying2()) {
                        pause2("ACTION_TOGGLE_PAUSE");
                    } else {
                        play2("ACTION_TOGGLE_PAUSE");
                    }
                    break;
                case "com.calvirio.hifiapps.pause":
                    pause2("ACTION_PAUSE");
                    break;
                // Both actions clear pendingQuit before quitting, so a quit requested earlier for
                // the end of the queue is dropped.
                case STOP: case "com.calvirio.hifiapps.quitservice":
                    this.pendingQuit = false;
                    this.quit2();
                    break;
                case "com.calvirio.hifiapps.pendingquitservice":
                    // Only sets the flag; onTrackChanged quits once the last track in the queue
                    // has ended.
                    this.pendingQuit = true;
                    break;
                case "com.calvirio.hifiapps.play":
                    this.play2("ACTION_PLAY");
                    break;
                case "com.calvirio.hifiapps.rewind":
                    // Rewind goes through playPrevious, which restarts the current track when it
                    // has played for more than five seconds.
                    this.playPrevious();
                    break;
                case "com.calvirio.hifiapps.skip":
                    this.playNext();
                    break;


                default:
                    break;
            }
        }

        if (err.length() > 0) {
            FileUtils.logErrorLimited(this, TAG, "46746 onStartCommand(" + _intent.getAction() + ") sbErr=" + err,
                    null, "46745", 10);
        }

        return 2;
    }

    public final void pause2(String _CODE) {
        // The flag changes at once; the rest is posted to the main thread.
        this.isPlaying = false;
        debugLog("pause(" + _CODE + ", playback.isPlaying()=" + this.player.isPlaying2() + ") playerState := PAUSED_OR_STOPPED");
        postOnMain(new ServiceRunnable(this, 0));
    }

    /**
     * Cleared by pause2 and by the stop path of onTrackChanged.
     */
    public boolean isPlaying;

    public final void play2(String _CODE) {
        // Holds the same lock as seek2, openTrackAt and prepareNext; the nested openTrackAt call
        // takes it again, which Java's reentrant monitors allow.
        synchronized(this) {
            // The audio manager is fetched lazily here and in quit2, so whichever runs first
            // creates it.
            if (this.audioManager == null) {
                this.audioManager = (AudioManager)this.getSystemService("audio");
            }

            boolean focusGranted = true;
            if (this.audioManager.requestAudioFocus(this.audioFocusListener, 3, 1) != 1) {
                focusGranted = false;
            }

            debugLog("play(" + _CODE + (focusGranted ? "" : " ERROR: requestFocus returns FALSE")
                    + " isPlaying=" + this.player.isPlaying2()
                    + " isIn=" + this.player.active + ") curPos=" + this.queuePosition);
            // When focus is not granted a toast is shown and playback does not start.
            if (!focusGranted) {
                Toast.makeText(MusicService.this, "Audio focus denied", Toast.LENGTH_SHORT).show();
                return;
            }

            // A call while already playing does nothing.
            if (!this.player.isPlaying2()) {

                if (!this.player.active) {
                    // A player that is not active opens the track at queuePosition through
                    // playSongAt2, which also seeks to a restored position.
                    this.playSongAt2(this.queuePosition, "play_1");
                } else {
                    this.debugLog("... playerState := PLAYING");
                    this.player.start2();
                    // The flag keeps the becoming-noisy receiver from being registered twice;
                    // onDestroy unregisters it using the same flag.
                    if (!this.noisyReceiverRegistered) {
                        IntCheck.registerReceiver(this, this.noisyReceiver, this.noisyFilter, null, Context.RECEIVER_NOT_EXPORTED);

                        this.noisyReceiverRegistered = true;
                    }

                    this.broadcastAndNotify("com.calvirio.hifiapps.playstatechanged", "play_2");
                    this.playbackHandler.removeMessages(7);
                    this.playbackHandler.sendEmptyMessage(8);
                }
            }
        }
    }

    public final void sendMusicBroadcast(String action, String caller) {
        // Off the main thread the action and caller are carried by a ServiceRunnable; on it the
        // sticky broadcast is sent directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
                this.postOnMain(new ServiceRunnable(this, action, caller));
        } else {
                this.sendPlayerStateBroadcast(action);
        }

    }

    /**
     * Every call sends a debug broadcast and writes the same text to the file log, tagged with the
     * calling thread's name.
     */
    public final void debugLog(String t) {
        Intent debugIntent = new Intent();
        long currentTimeMillis = System.currentTimeMillis();
        String deltaText = "";

        // The first call ever has no previous time and gets no prefix; later calls show the gap
        // only above 10 ms, for example calls at 1000 and 1025 ms give "after 25ms".
        if (lastDebugTimeMillis != 0) {
            long delta = (currentTimeMillis - lastDebugTimeMillis);
            if (delta > 10) deltaText = "  after " + (currentTimeMillis - lastDebugTimeMillis)
                    + "ms\n";
        }

        lastDebugTimeMillis = currentTimeMillis;

        debugIntent.putExtra("debug.text", deltaText
                + Thread.currentThread().getName()
                + ": "
                + t);
        debugIntent.setAction("com.calvirio.hifiapps.debug");
        this.sendBroadcast(debugIntent);
        FileUtils.logSetting(this.getApplicationContext(), true, TAG, 6, " (thread "
                + Thread.currentThread().getName() + "): " + t);
    }

    public final void broadcastAction(String action, String caller) {
        // Off the main thread the action is posted in a ServiceRunnable, and an exception while
        // posting is swallowed; on the main thread handleBroadcast runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            try {
                this.postOnMain(new ServiceRunnable(this, action, null));
            } catch (Exception e) {

            }

        } else {
            handleBroadcast(action);
        }

        debugLog(
                "broadcasting \"" + action + "\". reson:"+ caller
        );
        // Sent from any thread; setPackage restricts delivery to receivers inside this app.
        Intent dutyIntent = new Intent(action);
        dutyIntent.setPackage(getPackageName());
        this.sendBroadcast(dutyIntent);
    }

    public final void onTrackChanged(ExoPlayer _pqp,
                        String _caller
    ) {
        // Compares the uid of the queue item at queuePosition with the tag of ExoPlayer's current
        // media item to see whether playback moved to another track.
        String uidInQueue = getQueueItem(this.queuePosition).uidInQueue;
        MediaItem exoItem = _pqp.getCurrentMediaItem();
        String songStubUid;
        if (exoItem == null) {
            // With no current media item the placeholder "***" is compared instead of a tag.
            songStubUid = "***";
        } else {
            songStubUid = (String)exoItem.localConfiguration.tag;
        }

        boolean assert_ = uidInQueue != null && songStubUid != null;
        AudioUtil2.checkAssertion("35547 queueUid=" + uidInQueue + " exoUid=" + songStubUid, assert_);
        // Same uid means the track did not change, so only metachanged is broadcast.
        if (songStubUid.equals(uidInQueue)) {
            broadcastAction("com.calvirio.hifiapps.metachanged", "TrackChanged.1");

            return;
        }

        // Uses the non-ignoring mode, so in repeat-current mode the same position comes back.
        int replacePos = this.getNextPosition2("exoPosToQueuePos", false);
        if (replacePos == -1) {
            // At the end of the queue with pendingQuit set, the player is rewound to 0 and the
            // service quits.
            if (pendingQuit) {// only if reached last track
                broadcastAndNotify("com.calvirio.hifiapps.playstatechanged", "TrackChanged (was last track)");
                this.seek2(0);

                if (this.pendingQuit) {
                        this.pendingQuit = false;
                        this.quit2();
                    debugLog("exoPosToQueuePos(" + _caller + ")"
                            + " REPEAT_MODE_NONE && last track, musicServicePN.quit()."
                            + " end of handling ");
                        return;
                    }

                    if (this.wakeLock.isHeld()) {
                        this.wakeLock.release();
                    }

                    boolean stopAssert = Looper.myLooper() == Looper.getMainLooper();
                    AudioUtil2.checkAssertion("23755 stop() in wrong Thread", stopAssert);
                    this.isPlaying = false;
                    debugLog("stop(playback.isPlaying()=" + this.player.isPlaying2() + ") ");
                    if (this.player.isPlaying2()) {
                        this.player.stop2();
                        this.broadcastAndNotify("com.calvirio.hifiapps.playstatechanged", "stop");
                    }

                debugLog("exoPosToQueuePos(" + _caller + ")"
                            + " REPEAT_MODE_NONE && last track, plaver.stop()."
                            + " end of handling ");
                        return;
            } else {
                // At the end of the queue without pendingQuit, playback pauses and rewinds to the
                // start of the current track.
                this.pause2("exoPosToQueuePos");
                this.seek2(0);
                debugLog("exoPosToQueuePos(" + _caller + ")"
                        + " REPEAT_MODE_NONE && last track, plaver.pause()."
                        + " END OF handling ");
                return;
            }
            }

        StringBuffer sb = new StringBuffer();

        int pos;
        // Searches the queue for the uid ExoPlayer reports; when it is absent, pos ends up as -1.
        for(pos = 0; pos < this.playingQueue.size(); ++pos) {
            if (songStubUid.equals(((PlayingQueueItem)this.playingQueue.get(pos)).uidInQueue)) {
                break;
            }
        }
        if (pos == this.playingQueue.size()) {
            pos = -1;
        }

        if (pos == -1) {
                debugLog("exoPosToQueuePos(" + _caller + ")"
                            + " REPEAT_MODE_NONE && last track, musicServicePN.quit()."
                            + " end of handling ");
                FileUtils.logError(this, "MusicService", "19087 exoItem=" + exoItem + " queueItems=" + sb, null);
        } else {
            debugLog("exoPosToQueuePos(" + _caller + ")"
                        + " REPEAT_MODE_NONE && last track, musicServicePN.quit()."
                        + " end of handling ");
            // queuePosition takes the value computed by getNextPosition2; the search above only
            // decides whether the move is accepted. For example with position 2 of 5 and no repeat
            // it becomes 3.
            this.queuePosition = replacePos;
            // Queues the track after the new current one so the gapless chain continues.
            this.prepareNext();
            broadcastAction("com.calvirio.hifiapps.metachanged", "TrackChanged.2");
            // The timed acquire releases itself after 30 seconds if nothing releases it first.
            this.wakeLock.acquire(30000L);
        }

    }
    /**
     * Registered from play2 once the player starts and unregistered in onDestroy;
     * noisyReceiverRegistered records which of the two happened last.
     */
    public final BecomingNoisyListener noisyReceiver = new BecomingNoisyListener(this);
    public boolean noisyReceiverRegistered;
    public final IntentFilter noisyFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");

    /**
     * Runs on the main thread, called directly by broadcastAction there or through a posted
     * ServiceRunnable.
     */
    public final void handleBroadcast(String _action) {
        Song currentSong;

        switch(_action) {

            case "com.calvirio.hifiapps.playstatechanged": {
                this.updateNotification();
                this.updatePlaybackState();

                // The track position is saved only when paused past the start, so a stopped player
                // at 0 does not overwrite it.
                if (!this.player.isPlaying2()
                        && this.player.getPositionMs() > 0L) {
                    this.savePositionInTrack2();
                }
                this.playStateTracker.onPlayStateChanged(this.player.isPlaying2());
                break;
            }
            case "com.calvirio.hifiapps.metachanged":
                this.updateNotification();
                this.updateMetadata();
                // The queue index and track position are saved on every track change so onCreate
                // can resume there.
                this.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit().putInt(SAVED_MUSIC_POSITION, this.queuePosition).apply();
                this.savePositionInTrack2();
                currentSong = this.getQueueItem(this.queuePosition).song;
                HistoryStore cachedHistory = HistoryStore.instance;
                HistoryStore historyStore;
                // Creates the history store once under the class lock and reuses it afterwards.
                synchronized(HistoryStore.class) {
                    if (HistoryStore.instance == null) {
                        HistoryStore.instance = new HistoryStore(this.getApplicationContext(), "history.db", (SQLiteDatabase.CursorFactory)null, 1);
                    }

                    historyStore = HistoryStore.instance;
                }

                long currentSongId = currentSong.id;
                if (currentSongId != -1L) {
                    SQLiteDatabase database = historyStore.getWritableDatabase();
                    database.beginTransaction();

                    try {
                        // The old row of the song is deleted before the new one is inserted, so
                        // each song keeps one row with its latest play time.
                        historyStore.getWritableDatabase().delete("recent_history", "song_id = ?",
                                new String[]{String.valueOf(currentSongId)});
                        ContentValues values = new ContentValues(2);
                        values.put("song_id", Long.valueOf(currentSongId));
                        values.put("time_played", Long.valueOf(System.currentTimeMillis()));
                        database.insert("recent_history", null, values);

                        Cursor cursor = null;
                        try {
                            String[] columns = new String[1];
                            String column = "time_played";
                            columns[0] = column;
                            cursor = database.query("recent_history",
                                    columns,
                                    (String)null,
                                    (String[])null,
                                    (String)null,
                                    (String)null,
                                    "time_played ASC"
                            );
                            // only the latest 5000 entries are kept
                            if (cursor != null && cursor.getCount() > 5000) {
                                // Rows are sorted oldest first, so index count minus 5000 is the
                                // oldest row to keep; with 5003 rows index 3 is chosen and rows 0
                                // to 2, being older, are deleted.
                                cursor.moveToPosition(cursor.getCount() - 5000);
                                columns = new String[1];
                                column = String.valueOf(cursor.getLong(0));
                                columns[0] = column;
                                database.delete("recent_history", "time_played < ?", columns);
                            }
                        }

                        finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    finally {
                        database.setTransactionSuccessful();
                        database.endTransaction();
                    }
                }

                // a play is counted once more than half of the track was heard
                if (this.playStateTracker.song.duration * 0.5 < this.playStateTracker.stopwatch.elapsed()) {
                    PlayCountStore cachedPlayCount = PlayCountStore.instance;
                    PlayCountStore playCountStore;
                    synchronized(PlayCountStore.class) {
                        // Created once under the class lock, like the history store.
                        if (PlayCountStore.instance == null) {
                            PlayCountStore.instance = new PlayCountStore(this.getApplicationContext());
                        }
                        playCountStore = PlayCountStore.instance;
                    }

                    long songId = this.playStateTracker.song.id;
                    if (songId != -1L) {
                        SQLiteDatabase database = playCountStore.getWritableDatabase();
                        int weekIndex = playCountStore.weekIndex;
                        String[] whereArgs = new String[1];
                        String idText = String.valueOf(songId);
                        whereArgs[0] = idText;
                        database.beginTransaction();
                        Cursor cursor = database.query("song_play_count", null, "song_id=?", whereArgs, null,
                                null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // Weeks between the store's current week and the week the row was last
                            // written in.
                            int weeksPassed = weekIndex - cursor.getInt(cursor.getColumnIndex("week_index"));
                            // A row 52 or more weeks off in either direction is dropped and a new
                            // one is inserted through insertNew.
                            if (Math.abs(weeksPassed) >= 52) {
                                database.delete("song_play_count", "song_id=?", new String[]{idText});
                                playCountStore.insertNew(database, songId);
                            } else if (weeksPassed != 0) {
                                // shifts the weekly counters by the number of weeks passed
                                int[] playCounts = new int[52];
                                if (weeksPassed > 0) {
                                    for (int week = 0; week < 52 - weeksPassed; week++) {
                                        // Week columns are read from cursor column week plus 1;
                                        // with weeksPassed 2 the old week 0 count moves to slot 2
                                        // and the old weeks 50 and 51 fall off the end.
                                        playCounts[week + weeksPassed] = cursor.getInt(week + 1);
                                    }
                                } else if (weeksPassed < 0) {
                                    for (int week = 0; week < weeksPassed + 52; week++) {
                                        // With weeksPassed -1, slots 0 to 50 receive the old weeks
                                        // 1 to 51 and the last slot stays 0.
                                        playCounts[week] = cursor.getInt(week - weeksPassed + 1);
                                    }
                                }
                                // The play being counted now is added to the current week.
                                playCounts[0]++;
                                float score = 0.0F;
                                // The score is rebuilt as the weighted sum of all 52 weeks, and a
                                // row scoring below 0.01 is deleted instead of updated.
                                for (int week = 0; week < 52; week++) {
                                    float count = playCounts[week];
                                    score += PlayCountStore.weekWeight(week) * count;
                                }
                                if (score < 0.01F) {
                                    database.delete("song_play_count", "song_id=?", new String[]{idText});
                                } else {
                                    ContentValues values = new ContentValues(54);
                                    values.put("week_index", Integer.valueOf(weekIndex));
                                    values.put("play_count_score", Float.valueOf(score));
                                    for (int week = 0; week < 52; week++) {
                                        values.put(PlayCountStore.weekColumn(week), Integer.valueOf(playCounts[week]));
                                    }
                                    database.update("song_play_count", values, "song_id=?",
                                            new String[]{idText});
                                }
                            } else {
                                // Same week: only the score, raised by the weight of week 0, and
                                // the week 0 counter are updated.
                                ContentValues values = new ContentValues(2);
                                float lastScore = cursor.getFloat(cursor.getColumnIndex("play_count_score"));
                                values.put("play_count_score", Float.valueOf(PlayCountStore.weekWeight(0) + lastScore));
                                values.put(PlayCountStore.weekColumn(0), Integer.valueOf(cursor.getInt(1) + 1));
                                database.update("song_play_count", values, "song_id=?",
                                        new String[]{idText});
                            }
                            cursor.close();
                        } else {
                            if (cursor != null) {
                                cursor.close();
                            }
                            // A song without a row gets a new one through insertNew.
                            playCountStore.insertNew(database, songId);
                        }
                        database.setTransactionSuccessful();
                        database.endTransaction();
                    }
                }

                // The stopwatch is reset and the tracker moves to the new song, so the next
                // track's listened time starts at zero.
                synchronized(this.playStateTracker) {
                    PlayTimeStopwatch stopwatch = this.playStateTracker.stopwatch;
                    synchronized (stopwatch) {
                        stopwatch.startTime = 0L;
                        stopwatch.accumulated = 0L;
                        stopwatch.running = false;
                    }

                    this.playStateTracker.song = currentSong;
                    break;
                }
            case "com.calvirio.hifiapps.queuechanged":
                this.updateMetadata();
                // Removing a pending message 0 first leaves at most one queue save waiting on the
                // save thread.
                this.queueSaveHandler.removeMessages(0);
                this.queueSaveHandler.sendEmptyMessage(0);

                this.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit().putInt(SAVED_MUSIC_POSITION, this.queuePosition).apply();
                this.savePositionInTrack2();
                // An empty queue stops the notification and resets the position to -1; a position
                // past a shortened queue restarts at 0 and reopens that track.
                if (this.playingQueue.isEmpty()) {
                    if (notificationController != null) {
                        notificationController.stop();
                    }
                    this.queuePosition = -1;
                } else if (this.playingQueue.size() <= this.queuePosition) {
                    this.queuePosition = 0;
                    this.openTrackAt(this.queuePosition);
                }
                ExoPlayer pq = (ExoPlayer) this.player.delegate;
                // Only checked while ExoPlayer holds items, so the current queue item can be
                // compared with the player's.
                if (pq.getMediaItemCount() > 0) {
                    String uidInQueue = this.getQueueItem(this.queuePosition).uidInQueue;
                    MediaItem exoItem = pq.getCurrentMediaItem();
                    String exoUid;
                    if (exoItem == null) {
                        exoUid = "***";
                    } else {
                        exoUid = (String)exoItem.localConfiguration.tag;
                    }

                    boolean assert_ = uidInQueue != null && exoUid != null;
                    AudioUtil2.checkAssertion("35547 currentUid=" + uidInQueue + " exoUid=" + exoUid, assert_);
                    // A different uid means the queue change moved the current track, so it is
                    // opened again at queuePosition.
                    if (!exoUid.equals(uidInQueue)) {
                        this.debugLog(new StringBuilder().append("queueChangeToExo() currentPos=")
                                .append(this.queuePosition).append(" currentUid(=").append(uidInQueue)
                                .append(") is different to current exoUid(=")
                                .append(exoUid).append("), so, update").toString());
                        if (this.queuePosition != -1) {
                            this.openTrackAt(this.queuePosition);
                        }
                    } else {
                        // Same track: the following one is queued again so gapless play follows
                        // the new order; when there is no next position nothing is queued here.
                        int replaceWith = this.getNextPosition2("exoPosToQueuePos", false);
                        if (replaceWith != -1) {
                            this.prepareNext();

                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    public final void savePositionInTrack2() {
        boolean assert_ = Looper.myLooper() == Looper.getMainLooper();
        AudioUtil2.checkAssertion("33755 savePositionInTrack() in wrong Thread", assert_);
        // The millisecond position is cast to int before it is stored.
        this.getSharedPreferences("com.calvirio.ra_meter_preferences", 0).edit().putInt(MusicService.SAVED_POSITION_IN_TRACK, (int)this.player.getPositionMs()).apply();
    }

    public final void sendPlayerStateBroadcast(String action) {
        // Maps the app prefix to the generic one, e.g. "com.calvirio.hifiapps.metachanged"
        // becomes "com.android.music.metachanged", the action names other apps listen for.
        Intent intent = new Intent(action.replace("com.calvirio.hifiapps", "com.android.music"));
        Song song = this.getQueueItem(queuePosition).song;
        intent.putExtra("id", song.id);
        intent.putExtra("artist", song.artist);
        intent.putExtra("album", song.album);
        intent.putExtra("track", song.title);
        intent.putExtra("duration_ms", song.duration);
        intent.putExtra("currentPosition", this.player.getPositionMs());
        intent.putExtra("playing", this.player.isPlaying2());
        // Always the fixed package string, not the result of getPackageName.
        intent.putExtra("package_name", "com.calvirio.hifiapps");

        // Sticky, so a receiver registered later still gets the last state.
        this.sendStickyBroadcast(intent);
    }

    /**
     * Sends the action both into the app (handleBroadcast and the package-scoped intent) and as
     * the generic sticky broadcast.
     */
    public final void broadcastAndNotify(String action, String reson
        ) {
        broadcastAction(action, reson);
        sendMusicBroadcast(action, reson);
    }

    /**
     * Registered in onCreate for the notification preference action and unregistered in onDestroy.
     */
    public final NotificationPrefReceiver preferenceReceiverDelegate = new NotificationPrefReceiver(1);

    public final int seek2(int _place) {

            boolean assert_ = Looper.myLooper() == Looper.getMainLooper();
            AudioUtil2.checkAssertion("13119 seek() in wrong Thread", assert_);
            int result;

            // Under the service lock, so a seek does not interleave with openTrackAt or
            // prepareNext.
            synchronized (this) {
                try {
                    // Any exception from the seek or the rescheduling makes the method return -1
                    // instead of the seek result.
                    result = this.player.seekTo(_place);

                    DelayLTRunnable saver = this.positionSaver;
                    Handler saverHandler = (Handler) saver.handler;
                    saverHandler.removeCallbacks(saver);
                    saverHandler.postDelayed(saver, 500L);
                } catch (Exception e) {
                    return -1;
                }

            }
            return result;

    }

    public final String openTrackAt(int newPosition) {

        synchronized (this) {
            debugLog("openTrackAndPr*pareNextAt(" + newPosition + ") ");
        // queuePosition changes even when the song turns out to have no URI.
        this.queuePosition = newPosition;
            PlayingQueueItem songStub = this.getQueueItem(newPosition);
        String dataURI = MusicService.getSongUriString(songStub.song);
        if (dataURI != null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread the opening is posted as TaskRunnable3 with code 9 and the
                // URI returns before the track is opened.
                this.postOnMain(new TaskRunnable3(this, dataURI, songStub, 9));
            } else {
                // The queue item's uid goes along with the URI, so the player's current item can
                // later be matched to a queue item by uid, as onTrackChanged does.
                this.player.openAudioSession(dataURI, songStub.uidInQueue);
                this.prepareNext();
            }
            return dataURI;
        } else {
            this.debugLog("... o23t returns NULL  ");
        }
        }

        return null;
    }

    public final void prepareNext() {

        synchronized(this) {
        boolean assert_ = Looper.myLooper() == Looper.getMainLooper();
        AudioUtil2.checkAssertion("23355 prepareNextImpl() in wrong Thread", assert_);
        try {
            // Non-ignoring mode: in repeat-current mode the same track is queued again after
            // itself.
            int exoPos = this.getNextPosition2("prepareNextImpl", false);
            this.debugLog("prepareNextImpl() nextPosition=" + exoPos);
            if (exoPos != -1) {
                PlayingQueueItem nextSongStub = this.getQueueItem(exoPos);
                AudioUtil2.checkAssertion(" nextSongStub.uidInQueue==NULL ", nextSongStub.uidInQueue != null);

                String dataUri = MusicService.getSongUriString(nextSongStub.song);
                assert_ = dataUri != null;
                AudioUtil2.checkAssertion("25347 nextSongStub=" + nextSongStub, assert_);
                this.player.enqueueDataSource(dataUri, nextSongStub.uidInQueue);
                this.debugLog("OK, next is URI of convolved \"" + nextSongStub.song.title + "\"");
            } else {
                // With no next position the queued next source is cleared with a null URI and an
                // empty uid.
                this.player.enqueueDataSource(null, "");
            }
        } catch (Exception e) {
            this.debugLog("prepareNextImpl ERROR " + e);
        }

        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        switch(key) {
            case "blurred_album_art": case "album_art_on_lockscreen":
                updateMetadata();
                break;
            case "gapless_playback":
                // Turning gapless on queues the next track now; turning it off clears the queued
                // one.
                if (sp.getBoolean(key, false)) {
                    this.prepareNext();
                } else {
                    this.player.enqueueDataSource(null, "");
                }
                break;
            case "pref_cvplayer_notification":
                // The controller is rebuilt from the new preference value, then shows the current
                // track.
                this.setupNotification();
                this.updateNotification();
                break;
            default:
                break;
        }
    }

    public final void playNext() {
        debugLog("playNextSong(_ignore_REPEAT_MODE_THIS=true) ");
        // Ignores repeat-current, so a skip moves on: at the last of 4 items, repeat-all and
        // repeat-current give 0 and no repeat gives -1.
        int nextPos = this.getNextPosition2("playNextSong", true);
        playSongAt2(nextPos, "playNextSong");
    }

    public final void playSongAt2(int queuePosition, String reson) {
        try {
            Looper looper = Looper.myLooper();
            boolean assert_ = looper == Looper.getMainLooper();
            AudioUtil2.checkAssertion("23755 playSongAt(" + queuePosition + ", " + reson + ") in wrong Thread", assert_);

            this.queuePosition = queuePosition;

            String dataURI = this.openTrackAt(queuePosition);
            if (dataURI != null) {
                // Only the first play after a restore resumes inside the track, after which the
                // saved position is cleared.
                if (this.savedPositionInTrack != 0) {
                    this.player.seekTo(this.savedPositionInTrack);
                    this.savedPositionInTrack = 0;
                }


                    this.player.start2();
                    // the play state's listeners (the play time of the counts, the session) hear of the start
                    this.broadcastAndNotify("com.calvirio.hifiapps.playstatechanged", reson);

                this.debugLog(
                        "playSongAt(_position="
                                + queuePosition
                                + ", by " + reson + ") playerState := PLAYING"
                                + (this.player.isPlaying2() ? "" : " but !playback.isOrStartsPlaying")
                        );

                this.updateNotification();
            } else {
                this.player.stop2();
                this.debugLog("playSongAt(_position=" + queuePosition + ", " + reson + ") playerState := PAUSED_OR_STOPPED");
            }
        } catch (Exception e) {
            FileUtils.logError(this, TAG, "58486 _caller=".concat(reson), e);
            this.debugLog("EXCEPTION playSongAt(_position="
                    + queuePosition + ", " + reson + ") playerState := PAUSED_OR_STOPPED");
        }
    }

    public final Equalizer getEqualizer() {
        Equalizer fr;
        // The cached equalizer is reused only while enabled; otherwise a new one with priority 0
        // replaces it on each call.
        if (this.equalizer != null && this.equalizer.getEnabled()) {
            fr = this.equalizer;
        } else {
            if (this.player == null) {
                fr = new Equalizer(0, 0);
            } else {
                // Attached to the player's audio session, or to session 0 when no player exists.
                fr = new Equalizer(0, this.player.getAudioSessionId());
            }

            this.equalizer = fr;

        }

        return this.equalizer;
    }

    public final int getNextPosition2(String caller, boolean ignore_REPEAT_MODE_THIS) {

        // Examples with 5 items at position 4: repeat-all gives 0, repeat-current gives 4 or 0
        // when ignoring it, no repeat gives -1; at position 2 all modes give 3 except
        // repeat-current without ignoring, which gives 2.
        int finalPosition = this.queuePosition + 1;
                switch(this.repeatMode) {
                    case 1: // repeat all
                                    if (this.queuePosition == this.playingQueue.size() - 1) {
                                        finalPosition = 0;
                                    }
                        break;
                    case 2: // repeat current track
                                    if (ignore_REPEAT_MODE_THIS) {
                                        if (this.queuePosition == this.playingQueue.size() - 1) {
                                            finalPosition = 0;
                                        }
                                    } else {
                                        finalPosition = this.queuePosition;
                                    }
                                break;
                                default:
                                    // With an empty queue and position -1, size minus 1 equals -1,
                                    // so no repeat returns -1 and repeat-all returns 0.
                                    if (this.queuePosition == this.playingQueue.size() - 1) {
                                        finalPosition = -1;
                                    }
                }

        this.debugLog("getNextPosition(_ignore_REPEAT...=" + ignore_REPEAT_MODE_THIS
                        + ", caller=" + caller + ") returns " + finalPosition);
                return finalPosition;
            }

    public final PlayingQueueItem getQueueItem(int position) {
        if (position >= 0 && position < this.playingQueue.size()) {
            return (PlayingQueueItem) this.playingQueue.get(position);
        }
        // Out-of-range positions get a new item around the shared Song.EMPTY, whose note is
        // overwritten on each such call with the queue size and position.
        String note = "queue-size=" + this.playingQueue.size() + " _position=" + position;
        Song emptySong = Song.EMPTY;
        emptySong.note = note;
        return new PlayingQueueItem(emptySong);
    }

    public final void playPrevious() {
        boolean assert_ = Looper.myLooper() == Looper.getMainLooper();
        AudioUtil2.checkAssertion("13189 back() in wrong Thread", assert_);

        // More than five seconds into a track, going back restarts it instead of changing track.
        if (this.player.getPositionMs() > 5000L) {
            seek2(0);

        } else {

            int newPosition = this.queuePosition - 1;
            int endI = this.playingQueue.size() - 1;


            int pos;
            // Examples at position 0 of 6 items: both repeat modes wrap to 5, no repeat replays
            // position 0.
            switch(this.repeatMode) {

                case 1: // repeat all
                    if (newPosition >= 0) {
                        pos = newPosition;
                    } else {
                        pos = endI;
                    }
                    break;

                case 2: // repeat current track
                    if (newPosition >= 0) {
                        pos = newPosition;
                    } else {
                        pos = endI;
                    }
                    break;

                default:
                if (newPosition >= 0) {
                    pos = newPosition;
                } else {
                    pos = 0;
                }
            }

            playSongAt2(pos, "playPreviousSong");

        }

    }

    public final void postOnMain(Runnable _runnable) {
        // Throws if called before onCreate has created mainHandler.
        this.mainHandler.post(_runnable);
    }

    public final void quit2() {
        this.debugLog("quit() ");
        // Pausing first lets the play-state listeners record the pause before the service stops.
        this.pause2("MusicSevice.quit");
        if (this.notificationController != null) {
            this.notificationController.stop();
        }

        // Tells audio effect controllers that this player's audio session is closing.
        Intent intent = new Intent("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION");
        intent.putExtra("android.media.extra.AUDIO_SESSION", this.player.getAudioSessionId());
        intent.putExtra("android.media.extra.PACKAGE_NAME", this.getPackageName());
        this.sendBroadcast(intent);
        if (this.audioManager == null) {
            this.audioManager = (AudioManager)this.getSystemService("audio");
        }

        // Gives up the focus that play2 requested with the same listener.
        this.audioManager.abandonAudioFocus(this.audioFocusListener);
        // onDestroy also calls quit2, so stopSelf can run a second time during destruction.
        stopSelf();
    }

    @Override
    public final IBinder onBind(Intent _intent) {
        return this.binder;
    }


    @Override
    public final void onDestroy() {

        // Receivers are unregistered first; the noisy receiver only when the flag says it is
        // registered.
        this.unregisterReceiver(this.preferenceReceiverDelegate);

        if (this.noisyReceiverRegistered) {
            this.unregisterReceiver(this.noisyReceiver);
            noisyReceiverRegistered = false;
        }

        this.mediaSessionManager.setActive(false);
        // quit2 still uses the player and session, so it runs before they are released.
        quit2();
        // Pending messages are dropped before the threads quit, so no queued work runs against a
        // released player.
        playbackHandler.removeCallbacksAndMessages(null);
        playbackThread.quitSafely();

        queueSaveHandler.removeCallbacksAndMessages(null);
        queueSaveThread.quitSafely();

        MultiPlayer player = this.player;
        player.stop2();
        // ExoPlayer must be released on the thread it was built on, here the main thread.
        AudioUtil2.checkAssertion("23716 release() in wrong Thread", Looper.myLooper() == Looper.getMainLooper());
        ExoPlayer exoPlayer = (ExoPlayer) player.delegate;
        exoPlayer.release();
        this.player = null;
        this.mediaSessionManager.release();

        this.getContentResolver().unregisterContentObserver(this.contentObserver);
        getSharedPreferences("com.calvirio.ra_meter_preferences", 0).unregisterOnSharedPreferenceChangeListener(this);
        this.wakeLock.release();
        // Cleared only when it still points to this instance, so a newer service is not detached.
        if (LoggerFactory.musicService == this) {
            LoggerFactory.musicService = null;
        }
        // Sent last, after every resource has been released.
        this.sendBroadcast(new Intent("com.calvirio.hifiapps.MUSIC_SERVICE_DESTROYED"));
    }
}

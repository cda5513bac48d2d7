package com.calvirio.hifiapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.calvirio.hifiapps.player.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import unnamed.BlacklistDatabase;
import unnamed.HistoryStore;
import unnamed.LoggerFactory;
import unnamed.PlayCountStore;
import unnamed.PlayingQueueStore;
import unnamed.SongLoader;

/**
 * Songs for the player's tests: small WAV files, entered into a MediaStore that answers the
 * player's queries from an SQLite table, and the music service the player binds to.
 */
public final class PlayerFixture {

    /** MediaStore's audio table, queried with the caller's selection, arguments and order. */
    public static final class MediaStoreProvider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, track INTEGER, year INTEGER,"
                    + " duration INTEGER, _data TEXT, date_modified INTEGER, album_id INTEGER, album TEXT,"
                    + " artist_id INTEGER, artist TEXT, is_music INTEGER, title_key TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return uri.getPath().endsWith("/audio/media") ? db.query("audio", projection, selection, args, null, null, order) : null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("audio", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("audio", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("audio", values, selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return "audio/wav";
        }
    }

    /**
     * Robolectric's audio track takes whatever it is given at once, so a song would be over at its
     * start: each write waits for a permit, and a song plays only as far as the test lets it.
     */
    public static final Semaphore playbackGate = new Semaphore(0);
    public static final java.util.List<byte[]> played = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static File musicDir;
    public static MusicService service;
    public static ServiceController<MusicService> controller;

    /** Fresh player state, the MediaStore provider and an empty music folder. */
    public static void reset() {
        SongLoader.opMode = null;
        SongLoader.selectedMaster = null;
        SongLoader.lastSortKey = "";
        CVPlayerActivity.selectedSound = null;
        LoggerFactory.musicService = null;
        BlacklistDatabase.instance = null;
        PlayingQueueStore.instance = null;
        HistoryStore.instance = null;
        PlayCountStore.instance = null;
        playbackGate.drainPermits();
        played.clear();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            try {
                playbackGate.tryAcquire(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            played.add(data);
        });
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        musicDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Music");
        musicDir.mkdirs();
    }

    /** Writes folder/title.wav (a minute, 8 kHz mono, a quiet tone: Robolectric's audio track plays as fast as it is fed) and enters it into the MediaStore. */
    public static void addSong(long id, String folder, String title, long albumId, String album) throws Exception {
        File dir = new File(musicDir, folder);
        dir.mkdirs();
        File file = new File(dir, title + ".wav");
        int rate = 8000, frames = 60 * rate;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * frames).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * frames).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(2 * frames);
        for (int i = 0; i < frames; i++) {
            b.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("title", title);
        v.put("title_key", title.toLowerCase());
        v.put("track", (int) id);
        v.put("year", 2024);
        v.put("duration", 60000L);
        v.put("_data", file.getAbsolutePath());
        v.put("date_modified", file.lastModified() / 1000);
        v.put("album_id", albumId);
        v.put("album", album);
        v.put("artist_id", 1L);
        v.put("artist", "Tester");
        v.put("is_music", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.getContentUri("external"), v);
    }

    /** Alpha, Beta and Gamma, one album in one folder. */
    public static void addThreeSongs() throws Exception {
        addSong(1, "Rock", "Alpha", 10, "First");
        addSong(2, "Rock", "Beta", 10, "First");
        addSong(3, "Rock", "Gamma", 10, "First");
    }

    /** Creates the music service as Android does and lets bindService hand out its binder. */
    public static ServiceController<MusicService> startService() {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(MusicService.class).create();
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.binder);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Lets the held playback go and ends the service, so that no player of a test plays on into the next. */
    public static void finish() {
        playbackGate.release(1000000);
        if (controller != null && service.player != null) {
            controller.destroy();
        }
        controller = null;
    }

    /**
     * Runs the main looper until the condition holds (the song lists load on a thread of their own).
     * A loading thread ends first: it refills the list the shown song list reads, and a layout
     * pass between its clearing and refilling finds positions that are gone.
     */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if ("songlist Thread".equals(thread.getName())) thread.join();
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper();
    }
}

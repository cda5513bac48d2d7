/*
 * Saves playing queues by name in one SQLite table and loads them back in order, one row per entry
 * holding its uid and a copy of the song's fields. The store is a process-wide singleton built on
 * the application context. saveQueue replaces all rows of a name at once. loadQueue rebuilds the
 * items and reuses any item already loaded under the same uid, so queues that share entries come
 * back sharing the same objects.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The saved playing queues (the playing order and the original order), one row per entry. */
public final class PlayingQueueStore extends SQLiteOpenHelper {
    public static PlayingQueueStore instance;

    public PlayingQueueStore(Context context) {
        super(context, "playing_queue.db", null, 1);
    }

    public static synchronized PlayingQueueStore getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to whichever activity or
            // service first asked for it.
            instance = new PlayingQueueStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS queue_entry (queue_name TEXT NOT NULL, pos INTEGER NOT NULL,"
                + " uid TEXT, song_id INTEGER, title TEXT, track INTEGER, year INTEGER, duration INTEGER, path TEXT,"
                + " date_modified INTEGER, album_id INTEGER, album TEXT, artist_id INTEGER, artist TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any schema version change drops every saved queue rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS queue_entry");
        onCreate(db);
    }

    public synchronized void saveQueue(String name, ArrayList queue) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting and inserting in one transaction means a failure part way through leaves the
        // old rows of this name in place.
        db.beginTransaction();
        try {
            db.delete("queue_entry", "queue_name = ?", new String[]{name});
            for (int i = 0; i < queue.size(); i++) {
                PlayingQueueItem item = (PlayingQueueItem) queue.get(i);
                Song song = item.song;
                ContentValues values = new ContentValues(14);
                values.put("queue_name", name);
                // The list index is stored as pos, and loadQueue sorts by it to restore the order.
                values.put("pos", i);
                values.put("uid", item.uidInQueue);
                values.put("song_id", song.id);
                values.put("title", song.title);
                values.put("track", song.trackNumber);
                values.put("year", song.year);
                values.put("duration", song.duration);
                values.put("path", song.path);
                values.put("date_modified", song.dateModified);
                values.put("album_id", song.albumId);
                values.put("album", song.album);
                values.put("artist_id", song.artistId);
                values.put("artist", song.artist);
                db.insert("queue_entry", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Entries of the same uid in both queues come back as the same item object. */
    public synchronized ArrayList loadQueue(Context context, String name) {
        ArrayList result = new ArrayList();
        Cursor cursor = getReadableDatabase().query("queue_entry", new String[]{"uid", "song_id", "title", "track", "year",
                "duration", "path", "date_modified", "album_id", "album", "artist_id", "artist"}, "queue_name = ?",
                new String[]{name}, null, null, "pos ASC");
        try {
            while (cursor.moveToNext()) {
                String uid = cursor.getString(0);
                // A uid seen in any earlier call returns the cached item, even if this row's song
                // fields differ. Rows with a null uid all share one item, because HashMap accepts
                // a null key.
                PlayingQueueItem item = loaded.get(uid);
                if (item == null) {
                    // Column indices follow the projection above, from 1 for song_id through 11
                    // for artist.
                    Song song = new Song(cursor.getLong(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4),
                            cursor.getLong(5), cursor.getString(6), cursor.getLong(7), cursor.getLong(8), cursor.getString(9),
                            cursor.getLong(10), cursor.getString(11));
                    item = new PlayingQueueItem(song, uid);
                    loaded.put(uid, item);
                }
                result.add(item);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Cache of loaded items by uid, guarded by loadQueue's instance lock; nothing here ever clears
     * it, so it lasts as long as the singleton.
     */
    public final java.util.HashMap<String, PlayingQueueItem> loaded = new java.util.HashMap<>();
}

/*
 * Keeps a list of blacklisted songs in an SQLite table of id, title and file path, behind one
 * shared helper from getInstance. insertEntry and deleteEntry write rows and are synchronized on
 * the helper, while loadEntries reads all rows back into Song objects without that lock. Any
 * schema version change drops the table and recreates it empty.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public final class BlacklistDatabase extends SQLiteOpenHelper {

    /**
     * Created lazily by getInstance and reused for the life of the process.
     */
    public static BlacklistDatabase instance;

    /**
     * Returns every row as a Song, in the order the query yields them; on any exception the error
     * is logged and the songs read before it are returned.
     */
    public final ArrayList loadEntries(final Context context) {
        final ArrayList entries = new ArrayList<>();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // All columns come back in table order, so index 0 is _id, 1 is title and 2 is _data.
            final Cursor cursor = db.query("cvplayer_blacklist", null, null, null, null, null, null);

            if(cursor != null && cursor.moveToFirst()) {
               for(;;) {
                   final long id = cursor.getLong(0);
                   // Only id, title and path come from the row; the other Song fields are zero or
                   // null.
                   final Song song = new Song(id, cursor.getString(1), 0, 0, 0L, cursor.getString(2), 0L, 0L, null, 0L, null);

                   entries.add(song);
                   if(!cursor.moveToNext()) break;
               }
            }

            if(cursor != null) cursor.close();
         } catch (Exception e) {
            FileUtils.logError(context, "BlacklistStore", "46503 ", e);
         }

         return entries;
    }

    public final synchronized void deleteEntry(final Song song) {
        final SQLiteDatabase db = this.getWritableDatabase();
        final String[] args = {String.valueOf(song.id)};
        // The table has no key, so this removes every row with the song's id.
        db.delete("cvplayer_blacklist", "_id = ?", args);
    }

    public final synchronized void insertEntry(final Song song) {
        final SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            final ContentValues values = new ContentValues(3);
            final long id = song.id;
            final Long value = id;
            values.put("_id", (Long) value );
            values.put("title", song.title);
            values.put("_data", song.path);
            // Nothing stops a second row with the same id, so inserting a song twice gives two
            // rows.
            db.insert("cvplayer_blacklist", (String) null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS cvplayer_blacklist(_id LONG NOT NULL,title STRING NOT NULL,_data STRING NOT NULL);");
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cvplayer_blacklist");
        this.onCreate(db);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cvplayer_blacklist");
        this.onCreate(db);
    }

    public BlacklistDatabase(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized BlacklistDatabase getInstance(final Context context) {
        if(BlacklistDatabase.instance == null) {
           BlacklistDatabase.instance = new BlacklistDatabase(context.getApplicationContext(), "cvplayer_blacklist.db", null, 2);
        }
        return BlacklistDatabase.instance;
    }
}

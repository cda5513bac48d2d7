/*
 * Opens the play-history database, creating its one table, recent_history, of song id and play
 * time; an upgrade drops the table and all stored history.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** When each song was played last (table recent_history); MusicService keeps the latest 5000. */
public final class HistoryStore extends SQLiteOpenHelper {
    public static HistoryStore instance;

    public HistoryStore(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS recent_history (song_id INTEGER NOT NULL, time_played INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropped first because CREATE TABLE IF NOT EXISTS would otherwise keep the old table as
        // it is.
        db.execSQL("DROP TABLE IF EXISTS recent_history");
        onCreate(db);
    }
}

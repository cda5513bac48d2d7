package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Play counts per song for the last 52 weeks (week0 is the current week) and a score in which
 * recent weeks weigh more. The week columns follow song_id, so week w is cursor column w + 1.
 */
public final class PlayCountStore extends SQLiteOpenHelper {
    public static PlayCountStore instance;
    public static final long WEEK_MS = 7L * 24L * 3600L * 1000L;
    /** weeks since the epoch, the week a play is counted in */
    public final int weekIndex;

    public PlayCountStore(Context context) {
        super(context, "song_play_count.db", null, 1);
        this.weekIndex = (int) (System.currentTimeMillis() / WEEK_MS);
    }

    public static String weekColumn(int week) {
        return "week" + week;
    }

    /** weight of a play week weeks ago: 2 for this week, falling to 0.2 for week 51 */
    public static float weekWeight(int week) {
        return 0.2f + 1.8f * (51 - week) / 51.0f;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS song_play_count (song_id INTEGER UNIQUE");
        for (int week = 0; week < 52; week++) {
            sql.append(", ").append(weekColumn(week)).append(" INTEGER DEFAULT 0");
        }
        sql.append(", week_index INTEGER NOT NULL, play_count_score REAL DEFAULT 0)");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS song_play_count");
        onCreate(db);
    }

    /** First counted play of a song: one play this week. */
    public void insertNew(SQLiteDatabase db, long songId) {
        ContentValues values = new ContentValues(4);
        values.put("song_id", songId);
        values.put("week_index", weekIndex);
        values.put("play_count_score", weekWeight(0));
        values.put(weekColumn(0), 1);
        db.insert("song_play_count", null, values);
    }
}

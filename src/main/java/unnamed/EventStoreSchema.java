/*
 * SQLite helper for one events table that holds a context id and a payload blob per row. An
 * upgrade drops the table and recreates it, so queued events are discarded on any version
 * increase.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database of queued transport events (TypedDelegate.get builds it); version SCHEMA_VERSION. */
public final class EventStoreSchema extends SQLiteOpenHelper {
    public static final String SCHEMA_VERSION = "5";

    public EventStoreSchema(int version, Context context, String name) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, payload BLOB NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS events");
        onCreate(db);
    }
}

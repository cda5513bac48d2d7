// Stand-in for Google data transport's event store (not served): events wait in an SQLite
// database in memory with the store's tables; nothing is ever uploaded from it.
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventStore {
    public final QueryOptions options = QueryOptions.DEFAULT;
    public final Clock clock = System::currentTimeMillis;
    private SQLiteDatabase database;

    /** The wall clock the store stamps its entries with. */
    public interface Clock {
        long getTime();
    }

    public synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            database = SQLiteDatabase.create(null);
            database.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)");
            database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, transport_name TEXT, timestamp_ms INTEGER, payload BLOB)");
            database.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)");
            database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY(log_source, reason))");
            database.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
            database.execSQL("INSERT INTO global_log_event_state VALUES (" + clock.getTime() + ")");
        }
        return database;
    }

    /** Runs the action as one transaction of the store; NetworkFailure when the store can't be entered. */
    public void submit(Runnable action) {
        SQLiteDatabase db;
        try {
            db = getDatabase();
            db.beginTransaction();
        } catch (SQLException e) {
            throw new NetworkFailure(e);
        }
        try {
            action.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** "(1,2,3)" for the ids 1, 2, 3. */
    public static String joinIds(Iterable ids) {
        StringBuilder joined = new StringBuilder("(");
        Iterator it = ids.iterator();
        while (it.hasNext()) {
            joined.append(it.next());
            if (it.hasNext()) {
                joined.append(',');
            }
        }
        return joined.append(')').toString();
    }

    /** The row id of the context, or null when the store has none. */
    public static Long getContextId(SQLiteDatabase db, EventContext context) {
        try (Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, "backend_name = ? and priority = ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal())}, null, null, null)) {
            return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }

    /** At most limit events of the context, oldest first. */
    public ArrayList<EventRecord> loadEvents(SQLiteDatabase db, EventContext context, int limit) {
        ArrayList<EventRecord> events = new ArrayList<>();
        Long contextId = getContextId(db, context);
        if (contextId == null) {
            return events;
        }
        try (Cursor cursor = db.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "payload"},
                "context_id = ?", new String[]{contextId.toString()}, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                BuiltEvent event = new BuiltEvent(cursor.getString(1), cursor.getLong(2), cursor.getBlob(3), new java.util.HashMap<>());
                events.add(new EventRecord(cursor.getLong(0), context, event));
            }
        }
        return events;
    }

    /** Adds count to the events dropped from that log source for that reason. */
    public void recordDropped(long count, EventPayload reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        String[] key = {logSource, String.valueOf(reason.ordinal())};
        try (Cursor cursor = db.query("log_event_dropped", new String[]{"events_dropped_count"}, "log_source = ? AND reason = ?", key, null, null, null)) {
            ContentValues values = new ContentValues();
            if (cursor.moveToNext()) {
                values.put("events_dropped_count", cursor.getLong(0) + count);
                db.update("log_event_dropped", values, "log_source = ? AND reason = ?", key);
            } else {
                values.put("log_source", logSource);
                values.put("reason", reason.ordinal());
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
        }
    }
}

package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Tracks which tables of a database were changed through the modification log table
 * room_table_modification_log (TaskRunnable kind 15 reads and clears it when a refresh is pending).
 */
public final class TableInvalidationTracker {
    public final Store database;
    public final AtomicBoolean pendingRefresh = new AtomicBoolean(false);
    public final ObserverMap observers = new ObserverMap();
    public SQLiteStatement cleanupStatement;

    public TableInvalidationTracker(Store database) {
        this.database = database;
    }

    /** Opens the database and prepares the cleanup statement once; false while it cannot be opened. */
    public boolean ensureInitialized() {
        if (cleanupStatement == null) {
            SQLiteDatabase db = (SQLiteDatabase) database.mOpenHelper.getWritableDatabase().sqliteDatabase;
            if (!db.isOpen()) {
                return false;
            }
            cleanupStatement = db.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1 ");
        }
        return true;
    }

    /** The observed database: its open helper, close lock and journal mode. */
    public static final class Store {
        public final OpenHelper mOpenHelper;
        public final ReentrantReadWriteLock mCloseLock = new ReentrantReadWriteLock();
        public final boolean mWriteAheadLoggingEnabled;

        public Store(SQLiteOpenHelper helper, boolean writeAheadLogging) {
            this.mOpenHelper = new OpenHelper(helper);
            this.mWriteAheadLoggingEnabled = writeAheadLogging;
        }

        public Cursor query(SimpleQuery query) {
            return ((SQLiteDatabase) mOpenHelper.getWritableDatabase().sqliteDatabase).rawQuery(query.sql, null);
        }
    }

    public static final class OpenHelper {
        public final SQLiteOpenHelper helper;

        public OpenHelper(SQLiteOpenHelper helper) {
            this.helper = helper;
        }

        public InflaterHolder getWritableDatabase() {
            return new InflaterHolder(helper.getWritableDatabase());
        }
    }

    /** Observers by key; its iterator walks the entries. */
    public static final class ObserverMap extends LinkedHashMap {
        public ObserverIterator iterator() {
            return new ObserverIterator(entrySet().iterator());
        }
    }
}

/*
 * Forwards transaction calls to the wrapped SQLite database. Callers begin, mark success, then
 * end.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** An open writable database and its transaction calls. */
public final class InflaterHolder {
    public final SQLiteDatabase sqliteDatabase;

    public InflaterHolder(SQLiteDatabase sqliteDatabase) {
        this.sqliteDatabase = sqliteDatabase;
    }

    public void beginTransaction() {
        sqliteDatabase.beginTransaction();
    }

    public void setTransactionSuccessful() {
        sqliteDatabase.setTransactionSuccessful();
    }

    /**
     * Ending commits only if setTransactionSuccessful ran since begin; otherwise the work is
     * rolled back.
     */
    public void endTransaction() {
        sqliteDatabase.endTransaction();
    }
}

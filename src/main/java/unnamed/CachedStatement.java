/*
 * Subclasses supply the SQL through createQuery, and acquire compiles it into a StatementHandle. A
 * compareAndSet on inUse decides whether the caller gets the cached handle, which is compiled on
 * first claim, or a one-off handle. Callers must pass the exact handle they got back to release.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Compiles its query once and hands that statement out while it is not in use;
 * while it is in use, every caller gets a freshly compiled statement.
 */
public abstract class CachedStatement {
	public final WorkDatabase database;

	public final AtomicBoolean inUse;
	public volatile StatementHandle statement;

	public CachedStatement(final WorkDatabase database) {
		this.inUse = new AtomicBoolean(false);
		this.database = database;
	}

	public abstract String createQuery();

	public final StatementHandle acquire() {
		this.database.a();
		Object o;
		if (this.inUse.compareAndSet(false, true)) {
			if (this.statement == null) {
				final String createQuery = this.createQuery();
				final WorkDatabase database = this.database;
				database.a();
				database.b();
				final InflaterHolder e = database.c.e();
				this.statement = new StatementHandle(((SQLiteDatabase) e.delegate).compileStatement(createQuery));
			}
			o = this.statement;
		} else {
			final String createQuery2 = this.createQuery();
			final WorkDatabase database2 = this.database;
			database2.a();
			database2.b();
			final InflaterHolder e2 = database2.c.e();
			o = new StatementHandle(((SQLiteDatabase) e2.delegate).compileStatement(createQuery2));
		}
		return (StatementHandle) o;
	}

	public final void release(final StatementHandle handle) {
		// Only the cached handle clears inUse; handing back a one-off handle leaves the cached one
		// marked taken.
		if (handle == this.statement) {
			this.inUse.set(false);
		}
	}
}

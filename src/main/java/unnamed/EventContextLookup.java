/*
 * Answers queries about the events recorded for one context, and kind chooses the query. Kind 0
 * opens a transaction, resolves the context to its row id and probes the events table for one
 * matching row, yielding a Boolean. Every other kind hands a StoreQuery for the context to the
 * store's execute method and returns that result as an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Looks up events of one context; kind 0 tells whether any exist, other kinds read them. */
public final class EventContextLookup
        implements
        ValueProducer {
    public final int kind;
    public final EventSource source;
    public final EventContext context;

    public EventContextLookup(EventSource source, EventContext context, int kind) {
        this.kind = kind;
        this.source = source;
        this.context = context;
    }

    @Override
    public final Object produce() {
        switch(kind) {
        case 0: {
            EventStore store = (EventStore) source.store;
            final SQLiteDatabase db = store.getDatabase();
            db.beginTransaction();
            Boolean result;
            try {
                Long contextRow = EventStore.getContextId(db, this.context);
                // A context with no stored row id cannot have events, so the probe query is
                // skipped and false is returned inside the same transaction.
                if (contextRow == null) {
                    result = Boolean.FALSE;
                } else {
                    Cursor cursor =
                            store
                                    .getDatabase()
                                    .rawQuery(
                                            "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                                            new String[] {contextRow.toString()});
                    try {
                        // With LIMIT 1 the cursor holds at most one row, so moveToNext is true
                        // exactly when some event exists for the context.
                        result = cursor.moveToNext();
                    } finally {
                        cursor.close();
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return result;
        }
        default: {
            EventStore store = (EventStore) source.store;
            return (Iterable) store.execute(new StoreQuery(store, 14, this.context));
        }
        }
    }

}

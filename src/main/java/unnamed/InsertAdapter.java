/*
 * Room insertion adapter for WorkTag rows. Room compiles createQuery's statement and calls bind
 * once per entity before each execution.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.WorkTag;

/** Kind 6: inserts the tags of work specs into WorkManager's database (ValueHolder kind 16), keeping tags already there. */
public final class InsertAdapter extends EntityInsertionAdapter<WorkTag> {
    public final int kind;

    public InsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        // OR IGNORE skips a row that would violate a uniqueness constraint instead of failing the
        // whole insert.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, WorkTag tag) {
        // Placeholders are 1-based and follow the column order of the query. A null field is bound
        // as SQL NULL rather than passed to bindString.
        if (tag.tag == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, tag.tag);
        }
        if (tag.workSpecId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, tag.workSpecId);
        }
    }
}

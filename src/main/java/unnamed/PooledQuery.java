package unnamed;

import androidx.room.RoomSQLiteQuery;

/** Takes a query with its argument slots from Room's pool (release() gives it back). */
public final class PooledQuery {
    private PooledQuery() {
    }

    public static RoomSQLiteQuery acquire(int argumentCount, String sql) {
        return RoomSQLiteQuery.acquire(sql, argumentCount);
    }
}

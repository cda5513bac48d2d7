package unnamed;

/** A plain SQL query with the number of arguments it binds (TaskRunnable reads the invalidation log with it). */
public final class SimpleQuery {
    public final String sql;
    public final int argCount;

    public SimpleQuery(String sql, int argCount) {
        this.sql = sql;
        this.argCount = argCount;
    }
}

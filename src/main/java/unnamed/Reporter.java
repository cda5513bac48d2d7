package unnamed;

/** Runs a batch of store work; executeBatch returns its result or null. */
public interface Reporter {
    Object executeBatch();
}

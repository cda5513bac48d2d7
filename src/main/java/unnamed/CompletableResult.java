package unnamed;

/** The outcome of one request: complete on success, reportFailure with where and why otherwise. */
public interface CompletableResult {
    void complete();

    void reportFailure(String where, Exception error);
}

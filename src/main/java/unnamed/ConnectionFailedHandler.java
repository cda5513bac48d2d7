package unnamed;

/** Told when a connection failed. */
public interface ConnectionFailedHandler {
    void onConnectionFailed(ConnectionOutcome outcome);
}

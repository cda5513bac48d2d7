package unnamed;

/**
 * Told when a task succeeded, and given the updates to pass on to the remote side.
 */
public interface TaskCallback {
    void onSuccess(Object result);

    void sendUpdate(NetworkRequest request);
}

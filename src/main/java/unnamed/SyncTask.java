package unnamed;

/** A step that runs under a SyncState's lock after its sink was prepared (DispatchRunnable kind 3). */
public final class SyncTask {
    public final SinkController sink;
    public final SyncState syncState;

    public SyncTask(SinkController sink, SyncState syncState) {
        this.sink = sink;
        this.syncState = syncState;
    }
}

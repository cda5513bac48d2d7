package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Shared state of the background release of audio tracks: the executor that releases them, and
 * how many releases are still pending. Both change only under releaseLock.
 */
public final class AudioTrackSink {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}

// Stand-in for the ads SDK's ping database (the ads SDK is not served): buffered pings are kept in
// memory, written by tasks on one background thread.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PingDatabase {
    public final List<BufferedPing> pings = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public synchronized void store(BufferedPing ping) {
        pings.add(ping);
    }
}

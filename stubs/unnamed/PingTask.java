// Writes one buffered ping into the ping database (part of the ads stand-ins; the ads SDK is not served).
package unnamed;

public final class PingTask implements Runnable {
    public final PingDatabase database;
    public final int kind;
    public final BufferedPing ping;

    public PingTask(PingDatabase database, int kind, BufferedPing ping) {
        this.database = database;
        this.kind = kind;
        this.ping = ping;
    }

    @Override
    public void run() {
        database.store(ping);
    }
}

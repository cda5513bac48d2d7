// Stand-in for the ads SDK's ping buffer (the ads SDK is not served): it holds the ping database.
package unnamed;

public final class PingBuffer {
    public final PingDatabase database = new PingDatabase();
}

// A ping kept for sending later, as the ads SDK's ping buffer stores it (the ads SDK is not served).
package unnamed;

public final class BufferedPing {
    public final int cacheId;
    public final long timeMillis;
    public final String requestId;
    public final String url;

    public BufferedPing(int cacheId, long timeMillis, String requestId, String url) {
        this.cacheId = cacheId;
        this.timeMillis = timeMillis;
        this.requestId = requestId;
        this.url = url;
    }
}

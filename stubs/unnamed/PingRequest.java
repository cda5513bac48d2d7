// Stand-in for the state of one ads request whose pings are sent or buffered (the ads SDK is not served).
package unnamed;

public final class PingRequest {
    public AdConfig adConfig = new AdConfig();
    public UrlPinger urlPinger = new UrlPinger();
    public PingContext pingContext = new PingContext();
    public PingBuffer pingBuffer = new PingBuffer();
    public Info requestInfo = new Info();

    public static final class Info {
        public String id;
    }
}

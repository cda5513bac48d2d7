// Stand-in for the connection to Google's clearcut logging service (the ads signal library that
// holds it is not served): it stays disabled, so no log event is sent.
package unnamed;

public final class LogConnection {
    public boolean enabled;
    public LogClient client = new LogClient();
}

// Stand-in for the ads SDK's URL pinger (the ads SDK is not served): no ad server is called; each
// ping is written to the log.
package unnamed;

public final class UrlPinger {
    public void ping(String url, Object options, PingContext context, Object extras) {
        AdsLogger.debug("ping not sent: " + url);
    }
}

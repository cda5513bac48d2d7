// Stand-in for the ads SDK's request configuration (the ads SDK is not served): pings are sent at
// once, not buffered.
package unnamed;

public final class AdConfig {
    public boolean bufferPings;
    public Object pingOptions;
}

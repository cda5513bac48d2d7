// Stand-in for the context of an ads ping (the ads SDK is not served): it carries nothing.
package unnamed;

public final class PingContext {
}

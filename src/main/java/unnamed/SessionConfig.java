package unnamed;

/** A part of a hosted web view (WebViewHost) that the app code names only as a type. */
public interface SessionConfig {
}

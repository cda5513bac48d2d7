// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): Google Play services are not there.
package unnamed;

public final class PlayServicesMissingException extends Exception {
    public PlayServicesMissingException(String message) {
        super(message);
    }
}

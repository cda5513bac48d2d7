// Stand-in for Google Play services sign-in (not part of this build; sign-in is not rebuilt): the status of a connection (0 success).
package unnamed;

public final class ConnectionStatus {
    public final int statusCode;
    public final Object resolution;
    public final String message;

    public ConnectionStatus(int statusCode, Object resolution, String message) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }
}

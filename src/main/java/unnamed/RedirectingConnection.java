/*
 * Opens an HTTP connection to the request's URL and follows redirects by hand, up to 20 times,
 * keeping the final connection so close() can disconnect it. The connect timeout is read from
 * settings and applied as both the connect and read timeout on each hop, and each response is
 * logged through ResponseLogger. It returns null when a redirect has no Location header, has a
 * null protocol or uses a scheme other than http or https, when a URL does not yield an HTTP
 * connection, or when the hop limit is reached.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;

public final class RedirectingConnection implements Closeable {
  public ContextProvider provider;

  public NativeText request;

  public HttpURLConnection connection;

  public final HttpURLConnection openConnection(NativeText request) throws IOException {
    this.provider = new KeyVariant(17);
    this.request = request;
    ((Integer) this.provider.current()).getClass();
    request.getClass();
    Set names = RequestHeaders.names;
    NetworkMonitor networkMonitor = AppRuntime.INSTANCE.networkMonitor;
    int intValue = ((Integer) SettingsHolder.settings.store.get(FlagKeys.connectTimeout)).intValue();

    URL url = new URL(request.url);
    // Each pass opens a new connection; a 3xx response replaces url and loops again, and any other
    // code returns at once.
    for (int i = 0; i < 20; i++) {
      URLConnection urlConnection = url.openConnection();
      urlConnection.setConnectTimeout(intValue);
      urlConnection.setReadTimeout(intValue);
      if (urlConnection instanceof HttpURLConnection) {
        HttpURLConnection httpConnection = (HttpURLConnection) urlConnection;
        ResponseLogger logger = new ResponseLogger();
        logger.begin(httpConnection, null);
        // Automatic redirects are turned off so each target's scheme can be checked before it is
        // followed.
        httpConnection.setInstanceFollowRedirects(false);
        int responseCode = httpConnection.getResponseCode();
        logger.end(httpConnection, responseCode);

        // Integer division groups status codes: 302 / 100 is 3, so every 3xx code, 304 included,
        // is treated as a redirect.
        if (responseCode / 100 == 3) {
          String location = httpConnection.getHeaderField("Location");
          if (location != null) {
            // A relative Location is resolved against the current URL, so a Location of /b,
            // received while on path /a, points to /b on the same host.
            URL redirectUrl = new URL(url, location);
            if (redirectUrl.getProtocol() != null) {
              String protocol = redirectUrl.getProtocol();
              if (!protocol.equals("http") && !protocol.equals("https")) {
                DebugLog.warn("Unsupported scheme: " + protocol);
                return null;
              }

              String message = "Redirecting to " + location;
              int levelVar = AdsLogger.level;
              AdsLogger.debug(message);
              // The previous hop is disconnected before moving on so its connection is not left
              // open.
              httpConnection.disconnect();
              url = redirectUrl;
            } else {
              DebugLog.warn("Protocol is null");
              return null;
            }
          } else {
            DebugLog.warn("Missing Location header in redirect");
            return null;
          }
        } else {
          // Any non-3xx code, errors such as 404 included, is returned as is and stored for
          // close().
          this.connection = httpConnection;
          return httpConnection;
        }
      } else {
        DebugLog.warn("Invalid protocol.");
        return null;
      }
    }

    DebugLog.warn("Too many redirects (20)");
    return null;
  }

  @Override
  public final void close() {
    HttpURLConnection connection = this.connection;
    if (connection != null) {
      connection.disconnect();
    }

  }
}

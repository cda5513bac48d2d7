// Stand-in for Google's data transport runtime (not served): uploads of logged events to Google's
// servers are not made; each request is written to the log.
package unnamed;

import android.util.Log;

public final class TransportHub {
    private static final TransportHub INSTANCE = new TransportHub();

    public final Uploader uploader = new Uploader();

    public static TransportHub getInstance() {
        return INSTANCE;
    }

    public static final class Uploader {
        public void upload(EventContext context, int attempt) {
            Log.d("TransportRuntime", "upload not made: " + context.backendName + ", attempt " + attempt);
        }
    }
}

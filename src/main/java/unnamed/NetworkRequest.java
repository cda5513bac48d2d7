package unnamed;

import android.os.Bundle;

/** A request to the remote side: its method and url, sent as an update bundle. */
public class NetworkRequest {
    public final int method;
    public final String url;

    public NetworkRequest(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public Bundle toUpdate() {
        Bundle update = new Bundle();
        update.putInt("method", method);
        update.putString("url", url);
        return update;
    }
}

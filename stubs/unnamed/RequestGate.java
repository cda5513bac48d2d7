// Stand-in for a part of the ads SDK (not served; ads are not rebuilt): lets a request through once per key; nothing is requested.
package unnamed;

import android.content.Context;

import java.util.HashSet;

public final class RequestGate {
    public final HashSet<String> opened = new HashSet<>();

    public synchronized boolean isOpen(Context context, String key, Object extra) {
        return opened.contains(key);
    }

    public synchronized void open(Context context, String key, Object extra) {
        opened.add(key);
    }
}

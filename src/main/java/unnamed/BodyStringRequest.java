/*
 * Builds a request whose optional body and headers are fixed at construction, decodes the response
 * bytes into a String using the charset named in the Content-Type header, and hands that String to
 * the listener. The response is parsed in h and delivered through i. i logs the body first when
 * dh6.c() reports true. The lock field guards only the read of the listener, and the callback
 * itself runs outside it.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class BodyStringRequest extends wg3 {
    public final Object lock = new Object();
    public final byte[] body;
    public final Map headers;
    public final dh6 logger;
    public final zq3 listener;

    public BodyStringRequest(ou3 owner, int method, String url, zq3 listener, yl4 errorListener, byte[] body, Map headers, dh6 logger) {
        super(method, url, errorListener);
        this.body = body;
        this.headers = headers;
        this.logger = logger;
        this.listener = listener;
    }

    @Override
    public final void i(Object obj) {
        g74 callback;
        String str = (String) obj;
        dh6 logger = this.logger;
        if (dh6.c() && str != null) {
            byte[] bytes = str.getBytes();
            logger.e("onNetworkResponseBody", new se4(17, bytes));
        }
        // Only the read of the listener is synchronized, so the callback runs without holding
        // lock.
        synchronized (this.lock) {
            callback = this.listener;
        }
        callback.a(str);
    }

    @Override
    public final Map e() {
        Map map = this.headers;
        // A null headers map is reported as the shared immutable empty map instead of null.
        if (map == null) {
            return Collections.EMPTY_MAP;
        }
        return map;
    }

    @Override
    public final byte[] f() {
        byte[] bArr = this.body;
        if (bArr == null) {
            return null;
        }
        return bArr;
    }

    @Override
    public final ti1 h(ug3 response) {
        String str;
        try {
            String charset = "ISO-8859-1";
            Map map = response.c;
            if (map != null) {
                String contentType = (String) map.get("Content-Type");
                if (contentType != null) {
                    String[] split = contentType.split(";", 0);
                    // Starts at index 1 to skip the media type, e.g. "text/html; charset=UTF-8"
                    // splits into "text/html" and " charset=UTF-8", which trims to charset and
                    // UTF-8. The key match is case-sensitive, and the first match wins.
                    for (int i = 1; i < split.length; i++) {
                        String[] split2 = split[i].trim().split("=", 0);
                        if (split2.length == 2 && split2[0].equals("charset")) {
                            charset = split2[1];
                            break;
                        }
                    }
                }
            }
            str = new String(response.b, charset);
        } catch (UnsupportedEncodingException unused) {
            str = new String(response.b);
        }
        // The decoded string travels in ti1 together with whatever a41.t derives from the same
        // response.
        return new ti1(str, a41.t(response));
    }
}

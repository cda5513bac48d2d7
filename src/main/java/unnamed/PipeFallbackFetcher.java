/*
 * Fetches a request's data either directly from request.t by URI when shortCircuit is set, or
 * through the Closeable from pc.C, which must be an ft6.
 */
package unnamed;

import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class PipeFallbackFetcher implements hs6 {

    // When set, reads directly; only allowed when no transforms are requested.
    public boolean shortCircuit;

    static {
        new AtomicInteger();
    }

    @Override
    public final Object g(cc5 request) throws IOException {
        if (shortCircuit) {
            if (!((qz0) request.u).isEmpty()) {
                throw new ht("Short circuit would skip transforms.");
            }
            return ((yt6) request.t).c((Uri) request.w);
        }
        // try-with-resources closes the data after a() returns or after either exception is
        // thrown.
        try (Closeable data = pc.C(request)) {
            if (!(data instanceof ft6)) {
                throw new IOException("Not convertible and fallback to pipe is disabled.");
            }
            return ((ft6) data).a();
        }
    }
}

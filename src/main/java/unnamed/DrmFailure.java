package unnamed;

import java.io.IOException;

/** A DRM session that failed; the cause tells why. */
public final class DrmFailure extends IOException {
    public DrmFailure(Throwable cause) {
        super(cause);
    }
}

package unnamed;

import android.os.HandlerThread;

/** Supplies a new, not yet started handler thread for a codec adapter (AudioChannelConfig kind 1). */
public interface ThreadSupplier {
    HandlerThread get();
}

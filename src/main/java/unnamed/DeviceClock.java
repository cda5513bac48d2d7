package unnamed;

import android.os.SystemClock;

/**
 * A clock: kind 4 tells the wall time, any other kind the time since boot.
 */
public final class DeviceClock {
    public final int kind;

    public DeviceClock(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return kind == 4 ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}

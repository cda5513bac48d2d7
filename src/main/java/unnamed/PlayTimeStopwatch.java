package unnamed;

import android.os.SystemClock;

/** Time a song was actually heard: runs while playing, holds while paused. */
public final class PlayTimeStopwatch {
    public long startTime;
    public long accumulated;
    public boolean running;

    public synchronized void start() {
        if (!running) {
            startTime = SystemClock.elapsedRealtime();
            running = true;
        }
    }

    public synchronized void pause() {
        if (running) {
            accumulated += SystemClock.elapsedRealtime() - startTime;
            running = false;
        }
    }

    /** milliseconds heard so far */
    public synchronized long elapsed() {
        return accumulated + (running ? SystemClock.elapsedRealtime() - startTime : 0L);
    }
}

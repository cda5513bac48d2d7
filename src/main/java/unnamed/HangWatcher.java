package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * Watches a slow start: while active it wakes every intervalMs, and once the start has taken longer
 * than SLOW_MS it logs log (a message followed by the steps reached so far) once. logStep adds a
 * step with its time since startTime.
 */
public final class HangWatcher implements Runnable {
    public static final long SLOW_MS = 5000;
    public StringBuilder log = new StringBuilder();
    public String name = "hangwatcher";
    public Context context;
    public long intervalMs = 1000;
    public long startTime = SystemClock.uptimeMillis();
    public volatile boolean active;
    public boolean reported;

    public final synchronized void logStep(String step) {
        log.append("\n").append(SystemClock.uptimeMillis() - startTime).append(" ms: ").append(step);
    }

    @Override
    public final void run() {
        while (active) {
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
                return;
            }
            if (active && !reported && SystemClock.uptimeMillis() - startTime > SLOW_MS) {
                reported = true;
                String text;
                synchronized (this) {
                    text = log.toString();
                }
                FileUtils.logError(context, name, text, null);
            }
        }
    }
}

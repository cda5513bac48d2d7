package unnamed;

import android.app.Activity;

import com.calvirio.hifiapps.player.MusicService;

/**
 * Delayed work of several owners; what tells the job:
 * 7, the music service's position saver: posted with a delay on the playback handler, it hands the
 * saving (TaskRunnable4 case 26) to the main thread, where the player lives;
 * 5, the delay listening test: after its answer was shown for a while, the test's switcher goes
 * back to the question (TaskRunnable case 5);
 * 9, a task of SerialExecutor2: runs it, then lets the executor start the next one.
 */
public final class DelayLTRunnable implements Runnable {
    /** how long the delay test shows its answer, in ms */
    public static final long ANSWER_SHOWN_MS = 2000L;

    public final Object service;
    public final Object handler;
    public final Object target;
    public final int what;
    public final boolean repeat;

    public DelayLTRunnable(Object service, Object handler, int what, boolean repeat) {
        this.service = service;
        this.handler = handler;
        this.target = handler;
        this.what = what;
        this.repeat = repeat;
    }

    public DelayLTRunnable(Object owner, int what, Object target) {
        this(owner, target, what, false);
    }

    @Override
    public void run() {
        switch (what) {
            case 7:
                ((MusicService) service).postOnMain(new TaskRunnable4(26, (Object) this));
                break;
            case 5:
                try {
                    Thread.sleep(ANSWER_SHOWN_MS);
                } catch (InterruptedException e) {
                }
                ((Activity) service).runOnUiThread(new TaskRunnable(5, this));
                break;
            case 9:
                try {
                    ((Runnable) target).run();
                } finally {
                    ((SerialExecutor2) service).runNext();
                }
                break;
            default:
                FileUtils.logError(null, "DelayLTRunnable", "no job for kind " + what, null);
        }
    }
}

package unnamed;

/**
 * Posted to the main thread by the recording watcher (TaskRunnable kind 22). Kind 6 shows the
 * recording's state on the screen that listens to it; an empty text hides it.
 */
public final class StatusUpdateTask implements Runnable {
    public final RecordingThread recorder;
    public final int kind;
    public final String text;

    public StatusUpdateTask(RecordingThread recorder, int kind, String text) {
        this.recorder = recorder;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public void run() {
        if (kind == 6 && recorder.bufferListener instanceof AudioEventListener2)
            ((AudioEventListener2) recorder.bufferListener).setConnectionInfo(text);
    }
}

package unnamed;

import android.content.Context;

import java.util.Vector;

/**
 * Keeps the last samples that a RecordingThread read, in a ring of the size that the thread
 * allocates, and the failures that ended or interrupted the recording.
 */
public final class BufferWriter {
    /** Failures in the order they happened, as "code: message". */
    public Vector<String> queue;
    public RecordingThread owner;
    public short[] ring = new short[0];
    public long written;
    public long lastNanos;
    public int errorCode;
    public String error;

    public synchronized void allocate(int sampleCount) {
        ring = new short[sampleCount];
        written = 0;
    }

    public synchronized void fail(int code, String message) {
        errorCode = code;
        error = message;
        queue.add(code + ": " + message);
        if (owner != null) owner.status = message;
    }

    public synchronized void write(Context context, int count, short[] buffer, long nanos) {
        if (ring.length == 0) return;
        for (int i = 0; i < count; i++) ring[(int) ((written + i) % ring.length)] = buffer[i];
        written += count;
        lastNanos = nanos;
    }
}

package unnamed;

import android.content.Context;

import java.util.Vector;

/**
 * Watches the reads of a RecordingThread: keeps the last samples read in a ring of the size the
 * thread allocates, the time of the last read, and the states of the recording (MonitorEvent):
 * code 10 after a good read, the failure code and text otherwise.
 */
public final class BufferWriter {
    public Vector<MonitorEvent> queue;
    public RecordingThread owner;
    public short[] ring = new short[0];
    public long written;
    public volatile long lastResponseNanos = System.nanoTime();

    public synchronized void allocate(int sampleCount) {
        ring = new short[sampleCount];
        written = 0;
    }

    public synchronized void fail(int code, String message) {
        queue.add(new MonitorEvent(code, message));
        if (owner != null) owner.status = message;
    }

    public synchronized void write(Context context, int count, short[] buffer, long nanos) {
        lastResponseNanos = nanos;
        if (queue.isEmpty() || queue.lastElement().code != 10) queue.add(new MonitorEvent(10, ""));
        if (ring.length == 0) return;
        for (int i = 0; i < count; i++) ring[(int) ((written + i) % ring.length)] = buffer[i];
        written += count;
    }
}

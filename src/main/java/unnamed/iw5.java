package unnamed;

import java.util.ArrayDeque;

/**
 * Keeps SEI samples in time order, at most Q(n) of them; the oldest goes to the consumer when the
 * queue is full. R adds one.
 */
public final class iw5 {
    private final Consumer consumer;
    private final ArrayDeque<Object[]> queue = new ArrayDeque<>();
    private int maxSize;

    /** Takes one SEI sample with its time. */
    public interface Consumer {
        void consume(long timeUs, yy4 data);
    }

    public iw5(Consumer consumer) {
        this.consumer = consumer;
    }

    public void Q(int maxSize) {
        this.maxSize = maxSize;
        flush(maxSize);
    }

    public void R(long timeUs, yy4 data) {
        if (maxSize == 0) {
            consumer.consume(timeUs, data);
            return;
        }
        ArrayDeque<Object[]> later = new ArrayDeque<>();
        while (!queue.isEmpty() && (Long) queue.peekLast()[0] > timeUs) {
            later.addFirst(queue.pollLast());
        }
        queue.addLast(new Object[]{timeUs, data});
        queue.addAll(later);
        flush(maxSize);
    }

    private void flush(int keep) {
        while (queue.size() > keep) {
            Object[] oldest = queue.pollFirst();
            consumer.consume((Long) oldest[0], (yy4) oldest[1]);
        }
    }
}

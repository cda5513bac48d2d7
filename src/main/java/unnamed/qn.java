package unnamed;

/**
 * Reads the channel u: b() (hasNext) waits for the next element and stores it in s; it answers
 * false once the channel is closed normally and empty, while a channel closed with a failure gives
 * the marker tn.l in s. The reader resets s to tn.p after taking it.
 */
public final class qn {
    public final rn u;
    public Object s = tn.p;

    public qn(rn u) {
        this.u = u;
    }

    public Object b() throws InterruptedException {
        Object next = u.take();
        if (next == tn.l && u.isClosedNormally()) {
            return Boolean.FALSE;
        }
        s = next;
        return Boolean.TRUE;
    }
}

/*
 * Lets a subclass change only the seek points and duration of a Timed. isSeekable and isLive are
 * final, so they always report the answer of the delegate, which is set once in the constructor.
 */
package unnamed;

// Forwards every call to a delegate; subclasses may override the non-final ones.
public abstract class ForwardingTimeline2 implements Timed {
    public final Timed delegate;
    public ForwardingTimeline2(Timed timeline) {
        delegate = timeline;
    }
    @Override
    public final boolean isSeekable() {
        return delegate.isSeekable();
    }
    @Override
    public RangePair getSeekPoints(long mediaTimeMs) {
        return delegate.getSeekPoints(mediaTimeMs);
    }

    @Override
    public final boolean isLive() {
        return delegate.isLive();
    }

    @Override
    public long getDuration() {
        return delegate.getDuration();
    }

}

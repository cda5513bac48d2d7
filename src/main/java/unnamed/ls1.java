package unnamed;

import java.util.concurrent.CancellationException;

/** The receiving side of the channel x; b cancels the channel (null: the consumer finished). */
public final class ls1 {
    public final rn x;

    public ls1(rn x) {
        this.x = x;
    }

    public void b(CancellationException cause) {
        x.cancel(cause);
    }
}

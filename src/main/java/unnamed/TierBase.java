package unnamed;

/** A tier with its priority (Tier's base). */
public class TierBase {
    public final int priority;

    public TierBase(int priority) {
        this.priority = priority;
    }
}

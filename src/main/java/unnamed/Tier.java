/*
 * Defines two shared tiers, PRIMARY and SECONDARY, both with priority 10.
 */
package unnamed;

public final class Tier extends TierBase {
    public static final Tier PRIMARY = new Tier(10);
    public static final Tier SECONDARY = new Tier(10);

    public Tier(int priority) {
        super(priority);
    }

}

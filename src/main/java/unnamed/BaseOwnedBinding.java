/*
 * Stores an hp6 owner and hands its D field to BaseLogger.
 */
package unnamed;

public abstract class BaseOwnedBinding extends BaseLogger {
    public final hp6 owner;

    public BaseOwnedBinding(final hp6 owner) {
        super(owner.D);
        this.owner = owner;
    }
}

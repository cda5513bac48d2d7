/*
 * BaseDrawable built from a DrawableConfig that always reports itself as stateful.
 */
package unnamed;

public final class StatefulDrawable extends BaseDrawable {
    @Override
    public final boolean isStateful() {
        return true;
    }

    public StatefulDrawable(DrawableConfig config) {
        super(config);
    }
}

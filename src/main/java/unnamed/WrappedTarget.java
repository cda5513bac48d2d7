/*
 * Thin wrapper that hands a WrappedSource to the BaseWrapper constructor and adds nothing.
 */
package unnamed;

public final class WrappedTarget extends BaseWrapper {

    public WrappedTarget(WrappedSource source) {
        super(source);
    }
}

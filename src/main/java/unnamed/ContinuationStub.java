/*
 * Implements ux as a fixed continuation whose behavior is chosen by state: COMPLETED (0) rejects
 * every use, while NO_OP (1) accepts and drops results.
 */
package unnamed;

public final class ContinuationStub implements ux {
    public static final ContinuationStub COMPLETED = new ContinuationStub(0);
    public static final ContinuationStub NO_OP = new ContinuationStub(1);

    public final int state;

    public ContinuationStub(int state) {
        this.state = state;
    }

    @Override
    public final void e(Object result) {
        // State 0 throws on any resumption; every other state ignores the result, so resuming
        // NO_OP any number of times has no effect.
        switch (state) {
            case 0: {
                throw new IllegalStateException("This continuation is already complete");
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final yy getContext() {
        switch (state) {
            case 0: {
                throw new IllegalStateException("This continuation is already complete");
            }
            default:
                // Non-zero states report nh0.s as their context.
                return nh0.s;
        }
    }

    @Override
    public String toString() {
        switch (state) {
            case 0: {
                return "This continuation is already complete";
            }
            default: {
                return super.toString();
            }
        }
    }

	private final void discard(Object unused) {
	}
}

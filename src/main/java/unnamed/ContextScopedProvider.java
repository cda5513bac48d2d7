/*
 * Returns a new ContextBoundTask on each call, pairing the shared default executor with the
 * context taken from the wrapped provider.
 */
package unnamed;

import android.content.Context;

public final class ContextScopedProvider implements Supplier2 {
    public final ValueSupplier3 provider;

    public ContextScopedProvider(ContextProvider provider) {
        this.provider = provider;
    }

    @Override
    public final ContextBoundTask supply() {
        // The executor is null-checked before use. The cast of the field below holds because the
        // constructor only accepts a ContextProvider.
        BackgroundExecutor executor = SharedExecutors.DEFAULT;
        Checks.checkNotNull(executor);
        Context context = ((ContextProvider) this.provider).getContext();
        return new ContextBoundTask(executor, context, 7);
    }
}
